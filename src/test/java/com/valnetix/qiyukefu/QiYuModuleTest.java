/*
 * Tests how QiYuModule and UnicornManager pass calls on to the Unicorn class and what they log
 * from its answers. Unicorn keeps static fields such as userInfo and unreadListeners, which the
 * tests read directly and which outlive a single test. For that reason setUp first calls
 * Unicorn.logout and clears Robolectric's log, then takes the module by its JS name QiYuOpen from
 * a fresh JsHost. Each test checks results on those statics, on the application's next started
 * activity or on log entries under fixed tags.
 */
package com.valnetix.qiyukefu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.facebook.react.JsHost;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class QiYuModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private JsHost js;
    private QiYuModule qiYu;

    @Before
    public void setUp() {
        Unicorn.logout();
        ShadowLog.clear();
        js = new JsHost(app);
        qiYu = js.module("QiYuOpen");
    }

    @After
    public void tearDown() {
        js.destroy();
    }

    @Test
    public void showAsksForTheServiceScreen() {
        // show starts an activity through the application, so the shadow's queue of started
        // intents holds it with its action and its group, url and title extras.
        qiYu.show();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Unicorn.ACTION_SERVICE, intent.getAction());
        assertEquals("七鱼客服", intent.getStringExtra("group"));
        assertEquals("https://8.163.com/bill/billList.htm", intent.getStringExtra("url"));
        assertEquals("七鱼银票", intent.getStringExtra("title"));
    }

    @Test
    public void userInfoGoesToTheServiceAndItsAnswerIsLogged() throws Exception {
        // The user id goes to Unicorn along with a JSON array of three entries, keyed real_name,
        // mobile_phone and avatar in that order.
        qiYu.setUnicornUserInfo("u1");

        assertEquals("u1", Unicorn.userInfo.userId);
        JSONArray data = new JSONArray(Unicorn.userInfo.data);
        assertEquals(3, data.length());
        assertEquals("real_name", data.getJSONObject(0).getString("key"));
        assertEquals("mobile_phone", data.getJSONObject(1).getString("key"));
        assertEquals("avatar", data.getJSONObject(2).getString("key"));
        // A successful answer from Unicorn is logged under one tag, and a failure is logged under
        // another.
        assertEquals("成功了", ShadowLog.getLogsForTag("11111111--333333333").get(0).msg);

        // Without a user id the service answers with a failure code, which is logged too.
        qiYu.setUnicornUserInfo("");
        // An empty id counts as missing, and the failure code is logged as its decimal string.
        assertEquals(String.valueOf(Unicorn.CODE_NO_USER_ID),
                ShadowLog.getLogsForTag("2222222--333333333").get(0).msg);
    }

    @Test
    public void cacheLogoutAndUnreadListenerReachTheService() {
        UnreadCountChangeListener listener = count -> { };
        // UnicornManager is used statically, without the module instance; the listener is stored
        // as given, so contains finds that same lambda.
        UnicornManager.addUnreadCountChangeListener(listener);
        assertTrue(Unicorn.unreadListeners.contains(listener));

        qiYu.setUnicornUserInfo("u1");
        UnicornManager.clearCache();
        // clearCache drops the user info that was set just before.
        assertNull(Unicorn.userInfo);

        UnicornManager.logout();
        // After UnicornManager.logout, none of the unread listeners added earlier remain.
        assertTrue(Unicorn.unreadListeners.isEmpty());
    }
}
