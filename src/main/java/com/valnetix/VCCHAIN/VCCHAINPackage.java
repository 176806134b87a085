/*
 * Registers two native modules with React Native, the K-line module and the customer-service
 * module, and contributes no view managers. React Native calls createNativeModules with the shared
 * application context, so one instance of each is created per context.
 */
package com.valnetix.VCCHAIN;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.valnetix.VCCHAIN.kline.KChartsModule;
import com.valnetix.qiyukefu.QiYuModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers the K-line module (the copy that the tab fragments read) and the customer-service
 * module with React Native.
 */
public class VCCHAINPackage implements ReactPackage {

    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new KChartsModule(reactContext));
        modules.add(new QiYuModule(reactContext));
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // The K-line screen is opened as an activity by KChartsModule rather than embedded as an
        // RN view, so there is nothing to register here.
        return new ArrayList<>();
    }

}
