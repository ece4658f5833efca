// Stand-in for the Umeng analytics SDK's UMConfigure (com.umeng.umsdk:common, served, but its
// classes fail bytecode verification on this JVM, so App could not start under Robolectric).
// Analytics is not rebuilt: the calls the app makes are accepted and do nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
