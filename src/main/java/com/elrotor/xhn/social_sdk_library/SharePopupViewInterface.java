package com.elrotor.xhn.social_sdk_library;

import androidx.lifecycle.MutableLiveData;

import java.io.Serializable;

/**
 * What a screen that opens the share sheet lends it: the 收藏 (favourite) entry's action and state.
 * Serializable, because the sheet receives it in a Bundle.
 */
public interface SharePopupViewInterface extends Serializable {
    /** The user tapped 收藏 in the sheet. */
    void onShoucangClick();

    /** Whether the shared item is a favourite now (the sheet labels its entry from it). */
    MutableLiveData<Boolean> getShoucangStatusLiveData();
}
