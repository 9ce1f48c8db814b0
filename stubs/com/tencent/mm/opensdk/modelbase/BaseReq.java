// Stand-in for com.tencent.mm.opensdk.modelbase.BaseReq (WeChat OpenSDK), which the registry here
// does not serve: the base of every request sent through IWXAPI.sendReq.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
