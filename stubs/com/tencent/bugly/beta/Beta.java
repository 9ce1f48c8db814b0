// Stand-in for com.tencent.bugly.beta.Beta (Tencent Bugly upgrade module). There is no update
// server: init only logs, and no upgrade is ever offered.
package com.tencent.bugly.beta;

import android.content.Context;
import android.util.Log;

public class Beta {
    private Beta() {
    }

    public static void init(Context context, boolean isDebug) {
        Log.i("Beta", "init: no upgrade service in this build");
    }
}
