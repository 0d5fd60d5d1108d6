/*
 * Exposes to JavaScript, as "PrivacyModal", a way to withdraw privacy consent. revoke clears the
 * stored flag that RNPrivacyLaunchActivity reads at startup, then shows that activity's privacy
 * dialog again through its builder.
 */
package cn.solbedor.module.privacy;

import android.app.Activity;

import cn.solbedor.module.privacy.privacycontent.PrivacyDialogProvider;
import cn.solbedor.module.privacy.util.SPUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = PrivacyModalModule.NAME)
public class PrivacyModalModule extends ReactContextBaseJavaModule {
    public static final String NAME = "PrivacyModal";

    private final ReactApplicationContext mReactContext;

    public PrivacyModalModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void revoke(final Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // Writing false makes the next initReactNative show the dialog instead of starting
            // React directly.
            SPUtils.getInstance(getReactApplicationContext()).putBoolean(PrivacyDialogProvider.SP_IS_FIRST_ENTER_APP, false);

            // The cast requires the current activity to be an RNPrivacyLaunchActivity subclass.
            RNPrivacyLaunchActivity privacyLaunchActivity = (RNPrivacyLaunchActivity) activity;
            privacyLaunchActivity.getPrivacyDialogBuilder().build().showPrivacyDialog();
        }
        // The promise resolves true even with no current activity, in which case nothing is
        // changed.
        promise.resolve(true);
    }
}
