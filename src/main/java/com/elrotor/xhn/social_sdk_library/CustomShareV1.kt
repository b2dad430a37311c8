/*
 * Sends a share either straight to the Umeng SDK for one platform or to a share dialog.
 * shareFromMap turns a numeric share_type into a SHARE_MEDIA value and logs a Monitor event. It
 * then calls shareSDKAction, which builds a web-link or image payload and attaches a
 * ShareCallback. Unknown types go to CustomShare.referShareReport instead. Both showShareDialog
 * variants pack their options into a Bundle under the same keys and pass it to
 * SPIInstance.umengService.show, and both reject an empty url with a toast.
 */
package com.elrotor.xhn.social_sdk_library

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair

import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.wxhn.statistical.Monitor

import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

/**
 * Has no instance state; all behaviour lives in the companion functions.
 */
class CustomShareV1 {

    companion object {
        /**
         * content          内容
         * img_url          图或thumb图片路径
         * share_type       分享类型
         * img_type         分享图类型
         * url              分享链接
         * poster_img       分享海报
         * title            标题
         */
        fun shareFromMap(map: Map<String, Any>, sharePopupViewInterface: SharePopupViewInterface?) {
            // share_type and img_type are cast to non-null Int, so both keys must be present with
            // Int values or the cast throws. The string keys may be missing and then become null.
            val shareType = map["share_type"] as Int
            val title = map["title"] as String?
            val content = map["content"] as String?
            val imgUrl = map["img_url"] as String?
            val url = map["url"] as String?
            val posterImgUrl = map["poster_img"] as String?
            var imgType = map["img_type"] as Int
            var shareMedia: SHARE_MEDIA? = null
            // Types 1 to 5 select WEIXIN, WEIXIN_CIRCLE, QQ, QZONE and SINA. For example,
            // share_type 3 logs share_dialog_qq and picks QQ, while 6 matches no branch and leaves
            // shareMedia null.
            when (shareType) {
                1 -> {
                    // Every branch records the same url, title and from=dialog parameters; only
                    // the event name differs.
                    Monitor.getInstance().onEvent("share_dialog_weixin",
                            Monitor.toEventParams(
                                    Pair("url", url),
                                    Pair("title", title),
                                    Pair("from", "dialog")
                            )
                    )
                    shareMedia = SHARE_MEDIA.WEIXIN
                }
                2 -> {
                    Monitor.getInstance().onEvent("share_dialog_weixin_circle",
                            Monitor.toEventParams(
                                    Pair("url", url),
                                    Pair("title", title),
                                    Pair("from", "dialog")
                            )
                    )
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE
                }
                3 -> {
                    Monitor.getInstance().onEvent("share_dialog_qq",
                            Monitor.toEventParams(
                                    Pair("url", url),
                                    Pair("title", title),
                                    Pair("from", "dialog")
                            )
                    )
                    shareMedia = SHARE_MEDIA.QQ
                }
                4 -> {
                    Monitor.getInstance().onEvent("share_dialog_qq_zone",
                            Monitor.toEventParams(
                                    Pair("url", url),
                                    Pair("title", title),
                                    Pair("from", "dialog")
                            )
                    )
                    shareMedia = SHARE_MEDIA.QZONE
                }
                5 -> {
                    Monitor.getInstance().onEvent("share_dialog_sina",
                            Monitor.toEventParams(
                                    Pair("url", url),
                                    Pair("title", title),
                                    Pair("from", "dialog")
                            )
                    )
                    shareMedia = SHARE_MEDIA.SINA
                }
            }
            // A chosen platform goes straight to the SDK. Otherwise the elvis run branch hands
            // every field, including sharePopupViewInterface, to CustomShare.referShareReport.
            shareMedia?.apply {
                shareSDKAction(
                        shareMedia = this,
                        imgType = imgType,
                        title = title,
                        url = url,
                        posterImgUrl = posterImgUrl,
                        content = content,
                        imgUrl = imgUrl
                )
            } ?: run {
                CustomShare.referShareReport(
                        title,
                        content,
                        imgUrl,
                        url,
                        imgType,
                        posterImgUrl,
                        sharePopupViewInterface
                )
            }

        }

        /**
         *   调用sdk中的分享服务
         */
        protected fun shareSDKAction(
                shareMedia: SHARE_MEDIA,
                imgType: Int,
                title: String?,
                url: String?,
                posterImgUrl: String?,
                content: String?,
                imgUrl: String?
        ) {
            // The ShareAction is built on the top activity as reported by ForegroundManager at
            // call time.
            val activity = ForegroundManager.getInstance().topActivity
            val shareAction = ShareAction(activity).setPlatform(shareMedia)

            // The !! requires a non-null url even for image shares, because ShareCallback keeps it
            // for points and reporting. run makes shareAction the receiver, so the withMedia calls
            // below configure it.
            shareAction.setCallback(ShareCallback(url!!)).run {
                // imgType 0 shares a web link and 1 or 2 share an image. Any other value builds
                // the action but never calls share().
                when (imgType) {
                    0 -> {
                        // With an empty url the web branch does nothing, so nothing is shared.
                        if (!TextUtils.isEmpty(url)) {
                            val web = UMWeb(url)
                            // Title and description go through CustomShare helpers before being
                            // set, rather than being used raw.
                            web.setTitle(CustomShare.getShareTitle(title)) // 标题
                            web.setDescription(CustomShare.getShareDescription(content)) // 描述
                            // The thumbnail is optional; the link is shared without one when
                            // imgUrl is empty.
                            if (!TextUtils.isEmpty(imgUrl)) {
                                val thumb = UMImage(BaseApplication.INSTANCE, imgUrl)
                                web.setThumb(thumb)
                            }
                            withMedia(web).share()
                        }
                    }
                    2, 1 -> { //分享图片 or 海报
                        // The poster takes priority. With imgUrl "a" and an empty poster, "a" is
                        // shared. A non-empty poster "p" shares "p" whatever imgUrl holds. If both
                        // are empty, nothing is shared.
                        if (!TextUtils.isEmpty(imgUrl) && TextUtils.isEmpty(posterImgUrl)) {
                            val img: UMImage = UMImage(BaseApplication.INSTANCE, imgUrl)
                            // The image serves as its own thumbnail.
                            img.setThumb(img)
                            withMedia(img).share()
                        } else if (!TextUtils.isEmpty(posterImgUrl)) {
                            val img: UMImage = UMImage(BaseApplication.INSTANCE, posterImgUrl)
                            img.setThumb(img)
                            withMedia(img).share()
                        }
                    }
                }
            }
        }

        /**
         * Only url is required. Every flag defaults to false, contentType to 0 and every other
         * string to empty, so callers name just the options they need.
         */
        fun showShareDialog(context: Context,
                            url: String,
                            title: String = "",
                            content: String = "",
                            img_url: String = "",
                            poster_url: String = "",
                            isShowPoster: Boolean = false,
                            isShowReport: Boolean = false,
                            isShowDislike: Boolean = false,
                            isShowCopyLink: Boolean = false,
                            isShowFontSize: Boolean = false,
                            contentType: Int = 0,
                            sharePopupViewInterface: SharePopupViewInterface?) {
            // An empty url shows a toast and returns before any bundle is built or dialog
            // requested.
            if (url.isEmpty()) {
                MyToast.show("无数据分享")
                return
            }
            // showShareDialogFromMap writes this same set of keys, so both entry points give show
            // the same bundle layout.
            val bundle = Bundle().apply {
                // A null sharePopupViewInterface is stored as null under this key.
                putSerializable("sharePopupViewInterface", sharePopupViewInterface)
                putBoolean("isShowPoster", isShowPoster)
                putBoolean("isShowReport", isShowReport)
                putBoolean("isShowDislike", isShowDislike)
                putBoolean("isShowCopyLink", isShowCopyLink)
                putBoolean("isShowFontSize", isShowFontSize)
                putInt("contentType", contentType)
                putString("title", title)
                putString("content", content)
                putString("img_url", img_url)
                putString("poster_url", poster_url)
                putString("url", url)
            }
            SPIInstance.umengService.show(
                context,
                bundle
            )
        }

        /**
         * 如果参数比较多的话，使用这个接口吧
         */
        fun showShareDialogFromMap(context: Context,
                                   map: Map<String, Any>,
                                   sharePopupViewInterface: SharePopupViewInterface?) {
            // url is cast to a non-null String, so a missing url key throws before the empty check
            // is reached.
            val url = map["url"] as String
            if (url.isEmpty()) {
                MyToast.show("无数据分享")
                return
            }
            val bundle = Bundle().apply {
                putSerializable("sharePopupViewInterface", sharePopupViewInterface)
                // Missing or null options fall back to false, 0 or an empty string. A present
                // value of another type still throws on the cast.
                putBoolean("isShowPoster", map["isShowPoster"] as Boolean? ?: false)
                putBoolean("isShowReport", map["isShowReport"] as Boolean? ?: false)
                putBoolean("isShowDislike", map["isShowDislike"] as Boolean? ?: false)
                putBoolean("isShowCopyLink", map["isShowCopyLink"] as Boolean? ?: false)
                putBoolean("isShowFontSize", map["isShowFontSize"] as Boolean? ?: false)
                putInt("contentType", map["contentType"] as Int? ?: 0)
                putString("title", map["title"] as String? ?: "")
                putString("content", map["content"] as String? ?: "")
                // The image path is read from the map key imgUrl but stored under img_url.
                putString("img_url", map["imgUrl"] as String? ?: "")
                putString("poster_url", map["poster_url"] as String? ?: "")
                putString("url", map["url"] as String? ?: "")
            }
            SPIInstance.umengService.show(context, bundle)
        }
    }
}
