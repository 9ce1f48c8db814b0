// Stand-in for com.qq.e.comm.compliance.DownloadConfirmCallBack of the GDT (Tencent Ads) SDK, which
// the TopOn stand-in's GDTDownloadFirmInfo carries. The user's answer to a download confirmation.
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
