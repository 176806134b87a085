/*
 * Forwards quick-login calls from JavaScript to one QuickLoginHelper built from the bridge
 * context. initQuickLogin and setUiConfig answer true at once, while prefetchNumber and login hand
 * their callback to the helper to answer.
 */
package com.valnetix

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

/**
 * React Native bridge module that exposes quick login to JS.
 */
class QuickLoginModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {
  var reactContext: ReactApplicationContext? = reactContext
  var quickLoginHelper: QuickLoginHelper? = QuickLoginHelper(reactContext)

  @ReactMethod
  fun initQuickLogin(businessId: String, callback: Callback) {
    quickLoginHelper?.init(businessId)
    // Answers true once the helper call returns, even when quickLoginHelper is null and nothing
    // ran.
    callback.invoke(true)
  }

  @ReactMethod
  fun setUiConfig(uiConfig: ReadableMap, callback: Callback) {
    quickLoginHelper?.setUiConfig(uiConfig.toHashMap())
    callback.invoke(true)
  }


  @ReactMethod
  fun prefetchNumber(callback: Callback) {
    // The helper now owns the callback, and a React Native callback may be invoked only once.
    quickLoginHelper?.prefetchNumber(callback)
  }

  @ReactMethod
  fun login(callback: Callback) {
    quickLoginHelper?.onepass(callback)
  }

  @ReactMethod
  fun closeAuthController() {
    quickLoginHelper?.quitActivity()
  }


  override fun getName(): String {
    // JavaScript looks this module up under this name, not the class name.
    return "NTESRNRouter"
  }
}
