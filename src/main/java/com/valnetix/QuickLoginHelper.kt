package com.valnetix

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.UnifyUiConfig
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener

/**
 * Drives the quick-login SDK for QuickLoginModule. Each JS callback is invoked once: success as
 * (true, result), failure as (false, message).
 */
class QuickLoginHelper(reactContext: ReactApplicationContext) {
  val quickLogin = QuickLogin(reactContext)

  fun init(businessId: String) {
    quickLogin.init(businessId)
  }

  /** Maps the keys it knows onto the auth page's UI config; other keys are left alone. */
  fun setUiConfig(uiConfig: HashMap<String, Any>) {
    val config = UnifyUiConfig()
    (uiConfig["navTitle"] as? String)?.let { config.setNavigationTitle(it) }
    (uiConfig["loginBtnText"] as? String)?.let { config.setLoginBtnText(it) }
    quickLogin.setUnifyUiConfig(config)
  }

  fun prefetchNumber(callback: Callback) {
    quickLogin.prefetchMobileNumber(object : QuickLoginPreMobileListener {
      override fun onGetMobileNumberSuccess(maskedNumber: String) {
        callback.invoke(true, maskedNumber)
      }

      override fun onGetMobileNumberError(msg: String) {
        callback.invoke(false, msg)
      }
    })
  }

  fun onepass(callback: Callback) {
    quickLogin.onePass(object : QuickLoginTokenListener {
      override fun onGetTokenSuccess(token: String) {
        callback.invoke(true, token)
      }

      override fun onGetTokenError(msg: String) {
        callback.invoke(false, msg)
      }
    })
  }

  fun quitActivity() {
    quickLogin.quitActivity()
  }
}
