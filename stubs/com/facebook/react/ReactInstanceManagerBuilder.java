// Stand-in for React Native (the host program, which does not run on a JVM): only the members this project calls.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {
  Application application;
  Activity currentActivity;
  String bundleAssetName;
  String jsMainModulePath;
  JSIModulePackage jsiModulePackage;
  boolean useDeveloperSupport;
  LifecycleState initialLifecycleState = LifecycleState.BEFORE_CREATE;
  final List<ReactPackage> packages = new ArrayList<>();

  public ReactInstanceManagerBuilder setApplication(Application application) {
    this.application = application;
    return this;
  }

  public ReactInstanceManagerBuilder setCurrentActivity(Activity activity) {
    this.currentActivity = activity;
    return this;
  }

  public ReactInstanceManagerBuilder setBundleAssetName(String bundleAssetName) {
    this.bundleAssetName = bundleAssetName;
    return this;
  }

  public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
    this.jsMainModulePath = jsMainModulePath;
    return this;
  }

  public ReactInstanceManagerBuilder setJSIModulesPackage(JSIModulePackage jsiModulePackage) {
    this.jsiModulePackage = jsiModulePackage;
    return this;
  }

  public ReactInstanceManagerBuilder addPackages(List<ReactPackage> reactPackages) {
    packages.addAll(reactPackages);
    return this;
  }

  public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
    this.useDeveloperSupport = useDeveloperSupport;
    return this;
  }

  public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState state) {
    this.initialLifecycleState = state;
    return this;
  }

  /**
   * Only a missing application is rejected here; React Native's build also fails on a RESUMED
   * initial state with no activity, and when no bundle asset or main module path is given.
   */
  public ReactInstanceManager build() {
    if (application == null) {
      throw new IllegalStateException("Application property has not been set with this builder");
    }
    return new ReactInstanceManager(this);
  }
}
