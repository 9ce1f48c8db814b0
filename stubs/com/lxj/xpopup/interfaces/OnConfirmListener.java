// Stand-in for com.lxj.xpopup.interfaces.OnConfirmListener (XPopup by li-xiaojun), which the
// registry here does not serve.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
