/*
 * Gives React the "Permissions" module, with promise-based calls that check whether the GPS
 * provider is on and whether the app may install packages, plus calls that open the matching
 * system settings screens. The calls that open screens need a current activity and reject when
 * there is none. The version checks return defaults on releases older than Android O.
 */
package cn.solbedor.mobile.permissions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.AppUtils;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = PermissionsModule.NAME)
public class PermissionsModule extends ReactContextBaseJavaModule {
    public static final String NAME = "Permissions";

    private final ReactApplicationContext mReactContext;

    public PermissionsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        return NAME;
    }


    // Example method
    @ReactMethod
    public void multiply(int a, int b, Promise promise) {
        // Plain int multiplication, so overflow wraps: 65536 * 65536 resolves to 0.
        promise.resolve(a * b);
    }

    public static native int nativeMultiply(int a, int b);

    @ReactMethod
    public void gpsEnable(Promise promise) {
        LocationManager locationManager = (LocationManager) mReactContext.getSystemService(Context.LOCATION_SERVICE);
        // Checks only the GPS provider, so a device that has just network location on resolves
        // false.
        boolean rt = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        promise.resolve(rt);
    }

    @ReactMethod
    public void openGpsSetting(Promise promise) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Rejects before starting anything, so the promise is never both rejected and resolved.
        if (mReactContext.getCurrentActivity() == null) {
            promise.reject(new Exception("current activity is null"));
            return;
        }
        try {
            mReactContext.getCurrentActivity().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            intent.setAction(Settings.ACTION_SETTINGS);
            mReactContext.getCurrentActivity().startActivity(intent);
        }
        promise.resolve(null);
    }

    @ReactMethod
    public void openInstallPermissionSetting(Promise promise) {
        // The per-app unknown-sources screen exists only from Android O onward, so older releases
        // resolve without opening anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mReactContext.getCurrentActivity() == null) {
                promise.reject(new Exception("current activity is null"));
                return;
            }
            // The package: URI points the settings screen at this app's own entry.
            Uri packageURI = Uri.parse("package:" + AppUtils.getAppPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            mReactContext.getCurrentActivity().startActivity(intent);
        }
        promise.resolve(null);
    }

    @ReactMethod
    public void installPackageEnable(Promise promise) {
        // Stays true below Android O, where canRequestPackageInstalls is not available.
        boolean rt = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            rt = mReactContext.getPackageManager().canRequestPackageInstalls();
        }
        promise.resolve(rt);
    }
}
