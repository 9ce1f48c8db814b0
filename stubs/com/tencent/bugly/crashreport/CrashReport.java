// Stand-in for com.tencent.bugly.crashreport.CrashReport (Tencent Bugly crash reporting), whose
// served AAR needs a native library. Nothing is uploaded: a caught exception is only logged.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";

    private CrashReport() {
    }

    public static void postCatchedException(Throwable thr) {
        Log.w(TAG, "postCatchedException", thr);
    }
}
