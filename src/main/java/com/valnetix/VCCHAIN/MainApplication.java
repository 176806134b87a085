/*
 * Starts the app process: builds the React Native host with the packages that expose native
 * modules to JS, loads native libraries and starts the customer-service SDK. DemoCache's static
 * fields hold the context and options for other code to share.
 */
package com.valnetix.VCCHAIN;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.theweflex.react.WeChatPackage;
import com.valnetix.QuickLoginPackage;
import com.valnetix.qiyukefu.DemoCache;

import java.util.Arrays;
import java.util.List;

/**
 * The app's start: the React Native host with every package that JS reaches, and the native
 * libraries and customer-service SDK started once per process.
 */
public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        // With developer support off, React Native does not use the development server or dev menu
        // and loads the bundled JS.
        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // Each package adds its modules under the JS names MainApplicationTest checks:
            // KCharts, QiYuOpen, NTESRNRouter and RCTWeChat.
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new WeChatPackage(),
                    new QuickLoginPackage(),
                    new VCCHAINPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before React Native loads any native library.
        SoLoader.init(this, false);
        DemoCache.context = getApplicationContext();
        // Created once and kept in DemoCache; MainApplicationTest checks that the SDK receives
        // this same instance.
        DemoCache.ysfOptions = new YSFOptions();
        Unicorn.init(this, getString(R.string.qiyu_app_key), DemoCache.ysfOptions);
    }
}
