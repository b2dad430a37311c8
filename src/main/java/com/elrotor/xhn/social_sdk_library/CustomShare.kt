package com.elrotor.xhn.social_sdk_library

import android.content.Context
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.foreground.ForegroundManager

/**
 * The share sheet for one link, and the texts a share falls back on.
 */
object CustomShare {
    /** Opens the share sheet for url with its title, description and thumbnail. */
    @JvmStatic
    fun share(context: Context, title: String?, content: String?, url: String?, img_url: String?, sharePopupViewInterface: SharePopupViewInterface?) {
        CustomShareV1.showShareDialog(context, url.orEmpty(), title.orEmpty(), content.orEmpty(), img_url.orEmpty(),
            sharePopupViewInterface = sharePopupViewInterface)
    }

    /** The share sheet for url, with the poster, report, dislike and copy-link entries as asked. */
    @JvmStatic
    fun share(context: Context, title: String?, content: String?, url: String?, img_url: String?, isShowPoster: Boolean,
              isShowReport: Boolean, isShowDislike: Boolean, isShowCopyLink: Boolean, sharePopupViewInterface: SharePopupViewInterface?) {
        CustomShareV1.showShareDialog(context, url.orEmpty(), title.orEmpty(), content.orEmpty(), img_url.orEmpty(), isShowPoster = isShowPoster,
            isShowReport = isShowReport, isShowDislike = isShowDislike, isShowCopyLink = isShowCopyLink, sharePopupViewInterface = sharePopupViewInterface)
    }

    /**
     * A share that named no platform: the share sheet on the foreground screen, with the report
     * entry and, when there is a poster, the poster entry.
     */
    @JvmStatic
    fun referShareReport(title: String?, content: String?, imgUrl: String?, url: String?, imgType: Int, posterImgUrl: String?, sharePopupViewInterface: SharePopupViewInterface?) {
        val activity = ForegroundManager.getInstance().topActivity ?: return
        CustomShareV1.showShareDialog(activity, url.orEmpty(), title.orEmpty(), content.orEmpty(), imgUrl.orEmpty(), posterImgUrl.orEmpty(),
            isShowPoster = imgType != 0 && !posterImgUrl.isNullOrEmpty(), isShowReport = true, sharePopupViewInterface = sharePopupViewInterface)
    }

    /** The title a share carries: the given one, else the app's name. */
    @JvmStatic
    fun getShareTitle(title: String?): String = if (title.isNullOrBlank()) ComposeBaseApplication.sAppName.orEmpty() else title

    /** The description a share carries: the given one, else where it comes from (the app). */
    @JvmStatic
    fun getShareDescription(content: String?): String =
        if (content.isNullOrBlank()) "来自" + ComposeBaseApplication.sAppName.orEmpty() else content
}
