/*
 * Checks what MainApplication sets up. Every package's module must be reachable from JS by name,
 * and onCreate must hand the customer-service SDK the string-resource key and the options instance
 * kept in DemoCache.
 */
package com.valnetix.VCCHAIN;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.react.JsHost;
import com.qiyukf.unicorn.api.Unicorn;
import com.theweflex.react.WeChatModule;
import com.valnetix.QuickLoginModule;
import com.valnetix.VCCHAIN.kline.KChartsModule;
import com.valnetix.qiyukefu.DemoCache;
import com.valnetix.qiyukefu.QiYuModule;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    /**
     * Built on the application Robolectric creates from the manifest, which is MainApplication, so
     * the host sees the app's real package list.
     */
    private final JsHost js = new JsHost(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        js.destroy();
    }

    @Test
    public void packagesGiveEveryModuleToJs() {

        // Each lookup uses the JS name; the instanceof checks confirm the right package registered
        // it.
        assertTrue(js.module("KCharts") instanceof KChartsModule);
        assertTrue(js.module("QiYuOpen") instanceof QiYuModule);
        assertTrue(js.module("NTESRNRouter") instanceof QuickLoginModule);
        assertTrue(js.module("RCTWeChat") instanceof WeChatModule);
    }

    @Test
    public void startInitialisesCustomerServiceWithTheConfiguredKey() {
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(app instanceof MainApplication);
        // onCreate has already run, so the cache holds the application context, which here is the
        // application itself.
        assertSame(app, DemoCache.context);
        // Same instance, not an equal copy: later changes to DemoCache.ysfOptions reach the SDK.
        assertSame(DemoCache.ysfOptions, Unicorn.options);
        assertEquals(app.getString(R.string.qiyu_app_key), Unicorn.appKey);
    }
}
