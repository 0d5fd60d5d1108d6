/*
 * Abstract host activity that starts React Native only after a privacy dialog is accepted, or at
 * once when a stored flag is true. Subclasses supply the module name, packages, bundle, dialog
 * text, initial props and an optional init listener. onCreate builds the dialog builder, and
 * initReactNative then either calls startReactNativeApplication or shows the dialog, whose
 * callback calls it. Until that start, mReactInstanceManager is null, so every lifecycle, back,
 * key, result, focus and configuration forwarder checks it before delegating.
 */
package cn.solbedor.module.privacy;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import cn.solbedor.module.privacy.listener.RNInitListener;
import cn.solbedor.module.privacy.privacycontent.PrivacyDialogConfig;
import cn.solbedor.module.privacy.privacycontent.PrivacyDialogProvider;
import cn.solbedor.module.privacy.util.SPUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.soloader.SoLoader;

import java.util.List;

public abstract class RNPrivacyLaunchActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {
    /**
     * Stays null until startReactNativeApplication gets past its package check.
     */
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    /**
     * Holds the listener from the latest requestPermissions call until it reports that it handled
     * a result.
     */
    public PermissionListener mPermissionListener;
    /**
     * Created in onCreate and also used by PrivacyModalModule.revoke to show the dialog again.
     */
    private PrivacyDialogProvider.PrivacyDialogBuilder mDialogProviderBuilder;

    protected abstract String getModuleName();

    protected abstract List<ReactPackage> getReactPackages();

    protected abstract JSIModulePackage getJSIModulesPackage();

    protected abstract String getFlipperClassName();

    protected abstract PrivacyDialogConfig getDialogConfig();

    protected abstract String geBundleAssetName();

    protected abstract String getJSMainModulePath();

    protected abstract Bundle getInitialProperties();

    /**
     * May return null, and then both onPreInit and onInit are skipped.
     */
    protected abstract RNInitListener getRNInitListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout stays on screen while the dialog is up, until startReactNativeApplication
        // replaces it with the React root view.
        setContentView(R.layout.activity_rnprivacy_launch);
        mDialogProviderBuilder = new PrivacyDialogProvider.PrivacyDialogBuilder(this);
        initReactNative();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    public void initReactNative() {
        // A stored true means the app starts at once with isFirst false, and anything else shows
        // the dialog.
        boolean isAgreed = SPUtils.getInstance(this).getBoolean(PrivacyDialogProvider.SP_IS_FIRST_ENTER_APP);
        PrivacyDialogConfig dialogConfig = getDialogConfig();
        // The builder is set up before branching, so it is ready when revoke shows the dialog
        // later.
        mDialogProviderBuilder.setDialogContent(dialogConfig.content)
                .setPrivacyUrl(dialogConfig.privacyUrl)
                .setServiceUrl(dialogConfig.serviceUrl);
        if (isAgreed) {
            startReactNativeApplication(false);
        } else {
            // Accepting calls startReactNativeApplication(true), so the listener can tell a fresh
            // consent from a normal launch.
            mDialogProviderBuilder
                    .build().showPrivacyDialog(view -> RNPrivacyLaunchActivity.this.startReactNativeApplication(true));
        }

    }

    public void startReactNativeApplication(boolean isFirst) {
        List<ReactPackage> reactPackages = getReactPackages();
        try {
            // With null or empty packages, the trace is printed and the method returns with React
            // not started and the manager still null.
            if (reactPackages == null || reactPackages.isEmpty()) {
                throw new Exception("RN init failed, Please call setPackages to pass module packages to init");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // SoLoader must be set up before the instance manager loads React Native's native
        // libraries.
        SoLoader.init(this, false);

        RNInitListener rnInitListener = getRNInitListener();
        if (rnInitListener != null) {
            // onPreInit runs before any React object exists, and onInit runs after the root view
            // is mounted and set as content.
            rnInitListener.onPreInit(isFirst);
        }

        mReactRootView = new ReactRootView(this);
        mReactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setCurrentActivity(this)
                .setBundleAssetName(geBundleAssetName())
                .setJSMainModulePath(getJSMainModulePath())
                .setJSIModulesPackage(getJSIModulesPackage())
                .addPackages(reactPackages)
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED)
                .build();
        mReactRootView.startReactApplication(mReactInstanceManager, getModuleName(), getInitialProperties());
        setContentView(mReactRootView);
        initializeFlipper(mReactInstanceManager);

        if (rnInitListener != null) {
            rnInitListener.onInit(isFirst);
        }
    }

    public PrivacyDialogProvider.PrivacyDialogBuilder getPrivacyDialogBuilder() {
        return mDialogProviderBuilder;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React calls this when JavaScript does not handle back, so it goes straight to the
        // default and skips the override below.
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The host is told it is destroyed before the root view is unmounted.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
        }
    }

    @Override
    public void onBackPressed() {
        // Before React starts, for example while the dialog is shown, back behaves as a normal
        // activity.
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key is consumed only once React has started; otherwise it goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // The listener is stored first so onRequestPermissionsResult can pass it the result.
        mPermissionListener = listener;
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The listener is cleared only when it returns true, so one that returns false still
        // receives later results.
        if (mPermissionListener != null && mPermissionListener.onRequestPermissionsResult(requestCode,
                permissions, grantResults)) {
            mPermissionListener = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onWindowFocusChange(hasFocus);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onConfigurationChanged(this, newConfig);
        }
    }

    private void initializeFlipper(ReactInstanceManager reactInstanceManager) {
    }
}
