/*
 * Exposes the Sensors Data analytics SDK to JavaScript as a React Native module. sdkInit reads
 * optional settings from a map, starts the SDK with them, and then applies any headers given.
 * track and setHeaders both call the SDK's shared instance, so they act on the SDK that sdkInit
 * configures.
 */
package com.dalrerio.appadapter

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

@ReactModule(name = AppAdapterModule.NAME)
class AppAdapterModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    // JavaScript looks up the module by this name.
    return NAME
  }

  @ReactMethod
  fun setHeaders(headers: ReadableMap) {
    SensorsDataAPI.sharedInstance().setHeaders(headers.toHashMap())
  }

  @ReactMethod
  fun track(datas: ReadableMap) {
    // Every event goes out under the single name "app_event", and the whole map becomes its
    // properties, so {screen: "home"} is sent as an app_event with a screen property.
    SensorsDataAPI.sharedInstance().track("app_event", JSONObject(datas.toHashMap()))
  }

  @ReactMethod
  fun sdkInit(params: ReadableMap?) {
    initSensorData(params)
  }

  private fun initSensorData(params: ReadableMap?) {
    // serverURL is read whenever params is non-null. Every other key is read only if present, so
    // an absent key or a null params keeps the default below.
    var serverURL: String? = null
    var flushInterval = 0
    var flushBulkSize = 0
    var maxCacheSize = 0
    var enableLog = false
    var disableSDK = false
    var flushBeforeEnterBackground = false
    // Unlike the other flags, this defaults to true, so device IDs stay disabled unless JavaScript
    // passes disableDeviceId: false, spelled with a lowercase "d" at the end.
    var disableDeviceID = true
    var headers: ReadableMap? = null
    if (params != null) {
      serverURL = params.getString("serverURL")
    }
    if (params != null && params.hasKey("flushInterval")) {
      flushInterval = params.getInt("flushInterval")
    }
    if (params != null && params.hasKey("flushBulkSize")) {
      flushBulkSize = params.getInt("flushBulkSize")
    }
    if (params != null && params.hasKey("maxCacheSize")) {
      maxCacheSize = params.getInt("maxCacheSize")
    }
    if (params != null && params.hasKey("enableLog")) {
      enableLog = params.getBoolean("enableLog")
    }
    if (params != null && params.hasKey("disableSDK")) {
      disableSDK = params.getBoolean("disableSDK")
    }
    if (params != null && params.hasKey("flushBeforeEnterBackground")) {
      flushBeforeEnterBackground = params.getBoolean("flushBeforeEnterBackground")
    }
    if (params != null && params.hasKey("disableDeviceId")) {
      disableDeviceID = params.getBoolean("disableDeviceId")
    }
    if (params != null && params.hasKey("headers")) {
      headers = params.getMap("headers")
    }
    val saConfigOptions = SAConfigOptions(serverURL)
    saConfigOptions.setAutoTrackEventType(0)
    saConfigOptions.disableSDK(disableSDK)
    saConfigOptions.enableLog(enableLog)
    saConfigOptions.setFlushBeforeEnterBackground(flushBeforeEnterBackground)
    saConfigOptions.disableDeviceId(disableDeviceID)
    saConfigOptions.setFlushBulkSize(flushBulkSize)
    saConfigOptions.setFlushInterval(flushInterval)
    saConfigOptions.setMaxCacheSize(maxCacheSize)
    SensorsDataAPI.startWithConfigOptions(reactApplicationContext, saConfigOptions)
    // Headers are applied only after startWithConfigOptions, so they reach the shared instance
    // that was just started.
    if (headers != null) {
      setHeaders(headers)
    }
  }

  companion object {
    const val NAME = "AppAdapter"
  }
}
