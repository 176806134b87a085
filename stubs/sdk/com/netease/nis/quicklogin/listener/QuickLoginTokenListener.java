// Stand-in for NetEase's quick-login SDK, a sign-in service that no registry serves:
// the answer to a one-tap login.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String token);

    void onGetTokenError(String msg);
}
