// Stand-in for NetEase's quick-login SDK, a sign-in service that no registry serves:
// the texts of its auth page.
package com.netease.nis.quicklogin;

public class UnifyUiConfig {
    private String navigationTitle;
    private String loginBtnText;

    public String getNavigationTitle() {
        return navigationTitle;
    }

    public void setNavigationTitle(String navigationTitle) {
        this.navigationTitle = navigationTitle;
    }

    public String getLoginBtnText() {
        return loginBtnText;
    }

    public void setLoginBtnText(String loginBtnText) {
        this.loginBtnText = loginBtnText;
    }
}
