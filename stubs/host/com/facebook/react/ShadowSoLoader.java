// Stand-in for SoLoader, which unpacks and loads React Native's native libraries: the JVM has none to
// load, so init does nothing (a Robolectric shadow).
package com.facebook.react;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    public static void init(Context context, boolean nativeExopackage) {
    }
}
