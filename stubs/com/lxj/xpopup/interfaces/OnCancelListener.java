// Stand-in for com.lxj.xpopup.interfaces.OnCancelListener (XPopup by li-xiaojun), which the
// registry here does not serve.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
