package cn.solbedor.toast;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * Shows the toasts that Toasty builds from the JS options: message, iconUrl, style, position and
 * duration.
 */
public class RNToastModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    public RNToastModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "RNToast";
    }

    @ReactMethod
    public void show(ReadableMap options) {
        final Bundle params = Arguments.toBundle(options);
        // Toasts are made and shown on the UI thread.
        reactContext.runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                Toasty.create(reactContext, params).show();
            }
        });
    }
}
