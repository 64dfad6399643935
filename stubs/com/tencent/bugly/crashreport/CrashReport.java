package com.tencent.bugly.crashreport;

import android.content.Context;

/**
 * Stand-in for Bugly's crash-report service (the served SDK uploads to its own servers and replaces the crash
 * handler): a plain stand-in that reports nothing.
 */
public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }

    public static void postCatchedException(Throwable throwable) {
    }
}
