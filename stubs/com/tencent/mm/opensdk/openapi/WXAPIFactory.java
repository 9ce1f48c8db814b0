// Stand-in for com.tencent.mm.opensdk.openapi.WXAPIFactory (WeChat OpenSDK), which the registry
// here does not serve. The API it makes behaves as on a device without WeChat: the app id is
// remembered, WeChat is never installed and no request is sent, so WeChat sign-in always refuses.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static final String TAG = "MicroMsg.SDK.WXApiImpl";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NoWeChatApi(appId);
    }

    private static final class NoWeChatApi implements IWXAPI {
        private String appId;

        NoWeChatApi(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            Log.i(TAG, "registerApp " + appId + ": WeChat is not installed");
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Log.i(TAG, "sendReq for " + appId + " refused: WeChat is not installed");
            return false;
        }
    }
}
