// Stand-in for XPopup's com.lxj.xpopup.interfaces.OnSelectListener (XPopup is served by no
// registry): told which entry of a list popup was picked.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
