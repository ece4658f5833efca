// Stand-in for the Umeng SDK's UMUtils (com.umeng.umsdk:common, whose classes fail bytecode
// verification on this JVM): only the main-process check that PushHelper calls.
package com.umeng.commonsdk.utils;

import android.app.Application;
import android.content.Context;

public class UMUtils {
    public static boolean isMainProgress(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
