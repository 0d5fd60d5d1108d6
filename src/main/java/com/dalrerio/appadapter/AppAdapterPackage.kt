/*
 * Supplies React Native with one AppAdapterModule for the given context and an empty list of view
 * managers.
 */
package com.dalrerio.appadapter

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Registers only AppAdapterModule and adds no view managers.
 */
class AppAdapterPackage : ReactPackage {
    /**
     * listOf returns a read-only list, and each call builds a new module.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(AppAdapterModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        emptyList()
}
