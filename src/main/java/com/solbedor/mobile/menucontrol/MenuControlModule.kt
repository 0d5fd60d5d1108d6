package com.solbedor.mobile.menucontrol

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/**
 * The module that MenuControlPackage registers; JavaScript finds it as "MenuControl".
 */
class MenuControlModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String = "MenuControl"
}
