// Stand-in for XPopup's com.lxj.xpopup.interfaces.OnCancelListener (XPopup is served by no
// registry): told when a confirm popup's cancel button was pressed.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
