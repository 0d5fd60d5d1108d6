/*
 * Gives React Native one AmapModule for the given context and two view managers, AMapViewManager
 * and MarkerViewManager, all created anew on every call.
 */
package com.quavetra;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.quavetra.viewmanager.AMapViewManager;
import com.quavetra.viewmanager.MarkerViewManager;

import java.util.Arrays;
import java.util.List;

/**
 * Registers AmapModule, the AMapView manager and the marker manager with React Native.
 */
public class AmapPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(new AmapModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Both managers are built without arguments and returned in a fixed-size list.
        return Arrays.<ViewManager>asList(new AMapViewManager(), new MarkerViewManager());
    }
}
