// Stand-in for NetEase's quick-login SDK, a sign-in service that no registry serves:
// the answer to a number prefetch.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener {
    void onGetMobileNumberSuccess(String maskedNumber);

    void onGetMobileNumberError(String msg);
}
