/*
 * Checks, under Robolectric, that WXEntryActivity turns an intent shaped like a WeChat reply into
 * a single JS event and then closes, and that it closes without emitting when the intent lacks
 * that shape. Before each test the RCTWeChat module is taken from a fresh JsHost and registered,
 * so it exists before any entry activity is created. The host's events list records every event
 * native code emits to JS. The activity is only created, so everything asserted happens during
 * onCreate.
 */
package com.valnetix.VCCHAIN.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.JsHost;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.theweflex.react.WeChatModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private JsHost js;

    @Before
    public void registerApp() {
        js = new JsHost(app);
        WeChatModule weChat = js.module("RCTWeChat");
        // The result callback is ignored; the test needs only the registration to have run.
        weChat.registerApp("wx0123456789", "https://app.example/", result -> { });
    }

    @After
    public void tearDown() {
        // Invalidates each module the host made and empties its module map after every test.
        js.destroy();
    }

    @Test
    public void replyFromWeChatReachesJsAndTheEntryCloses() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-code";
        resp.state = "login";
        Bundle reply = new Bundle();
        // Serialises the response with the SDK's own toBundle, so the extras carry the code, state
        // and type as that SDK lays them out.
        resp.toBundle(reply);
        String content = "weixin://sendresp";
        // Besides the response, the intent carries the message envelope: token key, content, SDK
        // version, sending package and a checksum from b.a over those last three values.
        Intent intent = new Intent(app, WXEntryActivity.class).putExtras(reply)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", b.a(content, Build.SDK_INT, "com.tencent.mm"));

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();

        // Exactly one event is expected, so the reply is emitted once and not repeated.
        assertEquals(1, js.events.size());
        assertEquals("WeChat_Resp", js.events.get(0).getKey());
        ReadableMap event = (ReadableMap) js.events.get(0).getValue();
        assertEquals("SendAuth.Resp", event.getString("type"));
        assertEquals("auth-code", event.getString("code"));
        assertEquals("login", event.getString("state"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void intentNotFromWeChatEmitsNothingAndTheEntryCloses() {
        // Only the content extra is set, with no token, version, package or checksum, so the
        // intent does not pass as a reply.
        Intent intent = new Intent(app, WXEntryActivity.class).putExtra("_mmessage_content", "x");

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();

        assertTrue(js.events.isEmpty());
        // Even when nothing is emitted, the entry activity has called finish and does not stay
        // open.
        assertTrue(entry.isFinishing());
    }
}
