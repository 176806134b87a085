// Stand-in for React Native's JS side, which can't run on the JVM: it takes the native modules from the
// application's React Native packages, as React Native's instance manager does, hands them to the
// caller by their JS names, and records each event emitted to JS.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsHost extends ReactApplicationContext {
    /** Each event emitted through RCTDeviceEventEmitter, as (name, data), in order. */
    public final List<Map.Entry<String, Object>> events = new ArrayList<>();
    private final List<ReactPackage> packages;
    private final Map<String, NativeModule> modules = new HashMap<>();

    public JsHost(Application application) {
        super(application);
        packages = ((ReactApplication) application).getReactNativeHost().getPackages();
        for (ReactPackage reactPackage : packages) {
            if (!(reactPackage instanceof TurboReactPackage)) {
                for (NativeModule module : reactPackage.createNativeModules(this)) {
                    add(module);
                }
            }
        }
    }

    /** NativeModules[name] as JS sees it; a TurboReactPackage makes its modules on first use. */
    @SuppressWarnings("unchecked")
    public <T extends NativeModule> T module(String name) {
        for (ReactPackage reactPackage : packages) {
            if (!modules.containsKey(name) && reactPackage instanceof TurboReactPackage) {
                NativeModule module = ((TurboReactPackage) reactPackage).getModule(name, this);
                if (module != null) {
                    add(module);
                }
            }
        }
        return (T) modules.get(name);
    }

    private void add(NativeModule module) {
        // React Native initializes every module before JS calls it.
        module.initialize();
        modules.put(module.getName(), module);
    }

    /** Tears every module down, as React Native does when its instance is destroyed. */
    public void destroy() {
        for (NativeModule module : modules.values()) {
            module.invalidate();
        }
        modules.clear();
    }

    @Override
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
                (eventName, data) -> events.add(new AbstractMap.SimpleEntry<>(eventName, data));
        return jsInterface.cast(emitter);
    }
}
