/*
 * Adds one native module, AmapNavigationModule built with the given context, and one view manager,
 * GuideViewManager, to React Native.
 */
package com.garrania;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.garrania.viewmanager.GuideViewManager;

import java.util.Arrays;
import java.util.List;

/**
 * Registers AmapNavigationModule and the GuideView manager with React Native.
 */
public class AmapNavigationPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Arrays.<NativeModule>asList(new AmapNavigationModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // The manager is created without the context, and each call makes a new one.
    return Arrays.<ViewManager>asList(new GuideViewManager());
  }
}
