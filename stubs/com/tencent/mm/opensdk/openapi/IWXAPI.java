// Stand-in for com.tencent.mm.opensdk.openapi.IWXAPI (WeChat OpenSDK), which the registry here does
// not serve. Only the members the app calls.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean sendReq(BaseReq req);
}
