// Stand-in for XPopup's com.lxj.xpopup.interfaces.OnConfirmListener (XPopup is served by no
// registry): told when a confirm popup's confirm button was pressed.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
