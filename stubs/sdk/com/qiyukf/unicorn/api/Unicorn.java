// Stand-in for the Qiyu customer-service SDK, a whole chat service that no registry serves:
// it keeps what the app hands it and asks for the service screen with an intent; no chat runs.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nimlib.sdk.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class Unicorn {
    /** Action of the intent that asks for the service screen. */
    public static final String ACTION_SERVICE = "com.qiyukf.unicorn.SERVICE";
    /** Error code for user info without a user id. */
    public static final int CODE_NO_USER_ID = 414;

    public static String appKey;
    public static YSFOptions options;
    public static YSFUserInfo userInfo;
    public static final List<UnreadCountChangeListener> unreadListeners = new ArrayList<>();

    public static boolean init(Context context, String appKey, YSFOptions options) {
        Unicorn.appKey = appKey;
        Unicorn.options = options;
        return !TextUtils.isEmpty(appKey);
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(ACTION_SERVICE)
                .putExtra("group", title)
                .putExtra("url", source.uri)
                .putExtra("title", source.title)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setUserInfo(YSFUserInfo info, RequestCallback<Void> callback) {
        if (info == null || TextUtils.isEmpty(info.userId)) {
            callback.onFailed(CODE_NO_USER_ID);
            return;
        }
        userInfo = info;
        callback.onSuccess(null);
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (add) {
            unreadListeners.add(listener);
        } else {
            unreadListeners.remove(listener);
        }
    }

    public static void clearCache() {
        userInfo = null;
    }

    public static void logout() {
        userInfo = null;
        unreadListeners.clear();
    }
}
