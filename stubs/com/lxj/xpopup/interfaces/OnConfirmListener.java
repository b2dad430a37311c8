// Stand-in for XPopup's com.lxj.xpopup.interfaces.OnConfirmListener (XPopup is served by no
// registry): what a confirm dialog's confirm button does.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
