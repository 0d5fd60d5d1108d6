package com.reactlibrary.element;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The module that ElementPackage registers; JavaScript finds it as "Element".
 */
public class ElementModule extends ReactContextBaseJavaModule {
public ElementModule(ReactApplicationContext reactContext) {
    super(reactContext);
}

@Override
public String getName() {
    return "Element";
}

}
