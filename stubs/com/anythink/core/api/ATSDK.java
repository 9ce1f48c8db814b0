// Stand-in for com.anythink.core.api.ATSDK (TopOn ad SDK), which is not served here. There is no
// ad network: init only keeps the application context, and no ad ever fills.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    private static Context context;

    private ATSDK() {
    }

    public static void init(Context context, String appId, String appKey) {
        ATSDK.context = context.getApplicationContext();
    }
}
