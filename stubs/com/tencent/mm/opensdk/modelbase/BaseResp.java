// Stand-in for com.tencent.mm.opensdk.modelbase.BaseResp (WeChat OpenSDK), which the registry here
// does not serve: the base of every answer WeChat sends back.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();
}
