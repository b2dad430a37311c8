package com.elrotor.xhn.social_sdk_library

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import com.lxj.xpopup.XPopup

/**
 * The picture share sheet (SharePicPopupView) for a poster: the filled poster view over its cover
 * picture; a chosen platform shares the drawn poster with the link's ShareCallback.
 */
object CustomSharePic {
    @JvmStatic
    fun sharePic(context: Context, view: View, cover: Bitmap, url: String?, title: String?) {
        XPopup.Builder(context).isDestroyOnDismiss(true).hasShadowBg(true)
            .asCustom(SharePicPopupView(context, view, cover, url, title)).show()
    }
}
