// Stand-in for XPopup's com.lxj.xpopup.core.PopupInfo (XPopup is served by no registry): how one
// popup behaves.
package com.lxj.xpopup.core;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss = false;
    public Boolean autoOpenSoftInput = false;
    public Boolean autoFocusEditText = true;
}
