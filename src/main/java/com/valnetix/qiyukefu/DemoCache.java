/*
 * Holds an app Context and SDK options in static fields shared process-wide.
 */
package com.valnetix.qiyukefu;

import android.content.Context;

import com.qiyukf.unicorn.api.YSFOptions;

public class DemoCache {

    public static Context context;
    public static YSFOptions ysfOptions;
}
