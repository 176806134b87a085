/*
 * Exposes two React Native methods to JavaScript under the name QiYuOpen. Each method forwards to
 * UnicornManager, using the bridge context kept from construction.
 */
package com.valnetix.qiyukefu;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class QiYuModule extends ReactContextBaseJavaModule {

    /**
     * Static, so each new module instance overwrites it; show() uses whichever context was stored
     * last.
     */
    public static ReactContext mReactContext;

    public QiYuModule(ReactApplicationContext context) {
        super(context);
        mReactContext = context;
    }

    @ReactMethod
    public void show() {
        UnicornManager.consultService(mReactContext, "https://8.163.com/bill/billList.htm", "七鱼银票", null);
    }

    @ReactMethod
    public void setUnicornUserInfo(String userId) {
        UnicornManager.setUnicornUserInfo(userId);
    }

    @Override
    public String getName() {
        return "QiYuOpen";
    }
}
