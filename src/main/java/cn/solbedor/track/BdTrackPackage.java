/*
 * Registers BdTrackModule with React Native when the host app adds this package to its package
 * list.
 */
package cn.solbedor.track;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BdTrackPackage  implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // One new module instance is created for each ReactApplicationContext passed in.
        return Arrays.<NativeModule>asList(
                new BdTrackModule(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The package provides no native views, only the module.
        return Collections.emptyList();
    }
}
