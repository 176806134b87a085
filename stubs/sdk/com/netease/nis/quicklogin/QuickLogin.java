// Stand-in for NetEase's quick-login SDK, a sign-in service that no registry serves:
// it reads the device's own line number, answers from it and from the business id, and takes the
// auth page as confirmed by the user; no carrier is asked.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class QuickLogin {
    private final Context context;
    private String businessId;
    private UnifyUiConfig uiConfig;
    private boolean authPageShowing;

    public QuickLogin(Context context) {
        this.context = context;
    }

    public void init(String businessId) {
        this.businessId = businessId;
    }

    public void setUnifyUiConfig(UnifyUiConfig uiConfig) {
        this.uiConfig = uiConfig;
    }

    public UnifyUiConfig getUnifyUiConfig() {
        return uiConfig;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        String number = lineNumber();
        String error = failure(number);
        if (error != null) {
            listener.onGetMobileNumberError(error);
            return;
        }
        listener.onGetMobileNumberSuccess(number.substring(0, 3) + "****" + number.substring(number.length() - 4));
    }

    /** Shows the auth page with the UI config and answers as the user's confirmation would. */
    public void onePass(QuickLoginTokenListener listener) {
        String number = lineNumber();
        String error = failure(number);
        if (error != null) {
            listener.onGetTokenError(error);
            return;
        }
        authPageShowing = true;
        String seed = businessId + ":" + number;
        listener.onGetTokenSuccess(UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString());
    }

    public void quitActivity() {
        authPageShowing = false;
    }

    public boolean isAuthPageShowing() {
        return authPageShowing;
    }

    private String failure(String number) {
        if (TextUtils.isEmpty(businessId)) {
            return "quick login is not initialised";
        }
        if (number == null || number.length() < 7) {
            return "no mobile number on this device";
        }
        return null;
    }

    private String lineNumber() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return telephony == null ? null : telephony.getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }
}
