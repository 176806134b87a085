/*
 * Checks QuickLoginModule, reached by its JS name NTESRNRouter, end to end through the helper into
 * the SDK. Each test records callback invocations in answers and asserts on their arguments. The
 * tests cover init, UI config, masked-number prefetch with and without a line number, and login
 * followed by closing the auth page.
 */
package com.valnetix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.facebook.react.JsHost;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyMap;
import com.netease.nis.quicklogin.QuickLogin;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickLoginModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object[]> answers = new ArrayList<>();
    /**
     * Stores each invocation's argument array, so answers holds one entry per callback call, in
     * order.
     */
    private final Callback callback = answers::add;
    private JsHost js;
    private QuickLoginModule router;

    @Before
    public void setUp() {
        // Gives the device a line number, which prefetching needs in order to succeed.
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("13812345678");
        js = new JsHost(app);
        router = js.module("NTESRNRouter");
    }

    @After
    public void tearDown() {
        // Releases the host so the next test starts from a fresh one.
        js.destroy();
    }

    @Test
    public void initAnswersTrue() {
        router.initQuickLogin("business-1", callback);

        assertEquals(1, answers.size());
        // init answers with a single true and no second argument.
        assertArrayEquals(new Object[]{true}, answers.get(0));
    }

    @Test
    public void setUiConfigAppliesKnownKeysAndAnswers() {
        // The unknown key must be ignored without error, and the callback still answers once.
        router.setUiConfig(JavaOnlyMap.of("navTitle", "Sign in", "loginBtnText", "One tap", "unknown", 1), callback);

        QuickLogin sdk = router.getQuickLoginHelper().getQuickLogin();
        assertEquals("Sign in", sdk.getUnifyUiConfig().getNavigationTitle());
        assertEquals("One tap", sdk.getUnifyUiConfig().getLoginBtnText());
        assertEquals(1, answers.size());
        assertArrayEquals(new Object[]{true}, answers.get(0));
    }

    @Test
    public void prefetchNumberAnswersTheMaskedNumberOnlyAfterInitAndWithALine() {
        // Before init, prefetching answers (false, message).
        router.prefetchNumber(callback);
        // init answers into a no-op callback so that answers holds only the three prefetch
        // results.
        router.initQuickLogin("business-1", args -> { });
        router.prefetchNumber(callback);
        // Without a line number, the third prefetch fails again.
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(null);
        router.prefetchNumber(callback);

        assertEquals(3, answers.size());
        assertEquals(false, answers.get(0)[0]);
        assertTrue(answers.get(0)[1] instanceof String);
        // The number 13812345678 is masked to its first three and last four digits, giving
        // 138****5678.
        assertArrayEquals(new Object[]{true, "138****5678"}, answers.get(1));
        assertEquals(false, answers.get(2)[0]);
        assertTrue(answers.get(2)[1] instanceof String);
    }

    @Test
    public void loginAnswersATokenAndCloseShutsTheAuthPage() {
        router.initQuickLogin("business-1", args -> { });
        router.login(callback);

        QuickLogin sdk = router.getQuickLoginHelper().getQuickLogin();
        assertEquals(1, answers.size());
        assertEquals(true, answers.get(0)[0]);
        assertFalse(((String) answers.get(0)[1]).isEmpty());
        // A successful login leaves the auth page showing until closeAuthController is called.
        assertTrue(sdk.isAuthPageShowing());

        router.closeAuthController();
        assertFalse(sdk.isAuthPageShowing());
    }
}
