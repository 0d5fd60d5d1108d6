// Stand-in for React Native (the host program, which does not run on a JVM): only the members this project calls.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {
  /** The JS side's global event emitter. */
  public interface RCTDeviceEventEmitter extends JavaScriptModule {
    void emit(String eventName, Object data);
  }
}
