/*
 * Passes the launching intent to WeChatModule.handleIntent and finishes at once, so the activity
 * shows nothing itself.
 */
package com.valnetix.VCCHAIN.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.theweflex.react.WeChatModule;

public class WXEntryActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatModule.handleIntent(getIntent());
        finish();
    }

}
