/*
 * Builds a bottom share sheet, and through shareTo it can also share without showing the sheet.
 * The screen passes the share's texts and links with setShareData. onCreate then shows or hides
 * each entry and wires its click. The clicks that share or copy read the stored fields when
 * tapped, so data set after onCreate still reaches them. Platform entries and shareTo send the
 * same map to CustomShareV1.shareFromMap, the poster entry posts a SharePosterEvent on RxBus, and
 * the copy entry puts the link on the clipboard. The 收藏 label follows the lent LiveData from
 * onCreate until dismiss removes the observer.
 */
package com.elrotor.xhn.social_sdk_library

import android.annotation.SuppressLint
import com.umeng.socialize.bean.SHARE_MEDIA
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.rxbusevent.SharePosterEvent
import com.lxj.xpopup.core.BottomPopupView

/**
 * The share sheet: the platforms (weixin, moments, QQ, QZone, Weibo; each shown as the app's
 * isShowWeiXin/isShowQQ/isShowSina allow), then 海报 when isShowPoster, 收藏 when the screen lends sharePopupViewInterface
 * and 复制链接 when isShowCopyLink. A platform shares the link through CustomShareV1.shareFromMap.
 */
@SuppressLint("ViewConstructor")
class ShareNewPopupView(
    context: Context,
    private val isShowPoster: Boolean,
    private val isShowReport: Boolean,
    private val isShowDislike: Boolean,
    private val isShowCopyLink: Boolean,
    private val isShowFontSize: Boolean,
    private val contentType: Int,
    private val sharePopupViewInterface: SharePopupViewInterface?
) : BottomPopupView(context) {
    private var title = ""
    private var content = ""
    private var imgUrl = ""
    private var posterUrl = ""
    private var url = ""
    /**
     * A null or false status gives the plain 收藏 label and only true gives the done label; the safe
     * call skips the update when the entry view is not found.
     */
    private val shoucangObserver = Observer<Boolean?> {
        findViewById<TextView>(R.id.share_shoucang)?.setText(if (it == true) R.string.share_shoucang_done else R.string.share_shoucang)
    }

    /**
     * Null arguments become empty strings, so the share map never holds a null text. The handlers
     * read these fields only when tapped, so this may be called before or after onCreate.
     */
    fun setShareData(title: String?, content: String?, img_url: String?, poster_url: String?, url: String?) {
        this.title = title.orEmpty()
        this.content = content.orEmpty()
        this.imgUrl = img_url.orEmpty()
        this.posterUrl = poster_url.orEmpty()
        this.url = url.orEmpty()
    }

    /** Shares the link to one platform at once, without showing the sheet. */
    fun shareTo(platform: SHARE_MEDIA) {
        // Uses the same codes as the entries built in onCreate; for example SHARE_MEDIA.QZONE
        // gives 4. Any other platform returns without sharing.
        val shareType = when (platform) {
            SHARE_MEDIA.WEIXIN -> 1
            SHARE_MEDIA.WEIXIN_CIRCLE -> 2
            SHARE_MEDIA.QQ -> 3
            SHARE_MEDIA.QZONE -> 4
            SHARE_MEDIA.SINA -> 5
            else -> return
        }
        // A link share: img_type 0 and an empty poster_img, the same map the platform entries
        // send.
        CustomShareV1.shareFromMap(mapOf("share_type" to shareType, "img_type" to 0, "title" to title,
            "content" to content, "img_url" to imgUrl, "url" to url, "poster_img" to ""), sharePopupViewInterface)
    }

    override fun getImplLayoutId(): Int = R.layout.share_new_popup

    override fun onCreate() {
        val res = context.resources
        // share_type of CustomShareV1.shareFromMap for each platform entry
        val platforms = listOf(
            Triple(R.id.share_weixin, 1, res.getBoolean(R.bool.isShowWeiXin)),
            Triple(R.id.share_weixin_circle, 2, res.getBoolean(R.bool.isShowWeiXin)),
            Triple(R.id.share_qq, 3, res.getBoolean(R.bool.isShowQQ)),
            Triple(R.id.share_qzone, 4, res.getBoolean(R.bool.isShowQQ)),
            Triple(R.id.share_sina, 5, res.getBoolean(R.bool.isShowSina)))
        // Each triple holds a view id, a share code and a shown flag. Weixin and moments both
        // follow isShowWeiXin, and QQ and QZone both follow isShowQQ. A hidden entry still gets
        // its listener, but a GONE view can't be tapped.
        for ((id, shareType, shown) in platforms) {
            val entry = findViewById<View>(id)
            entry.visibility = if (shown) View.VISIBLE else View.GONE
            entry.setOnClickListener {
                // The sheet closes before the share starts.
                dismiss()
                CustomShareV1.shareFromMap(mapOf("share_type" to shareType, "img_type" to 0, "title" to title,
                    "content" to content, "img_url" to imgUrl, "url" to url, "poster_img" to ""), sharePopupViewInterface)
            }
        }
        findViewById<View>(R.id.share_poster).apply {
            // the visible detail page builds the poster (SharePosterEvent) and opens the picture share sheet
            visibility = if (isShowPoster) View.VISIBLE else View.GONE
            setOnClickListener {
                dismiss()
                RxBus.getDefault().post(SharePosterEvent())
            }
        }
        findViewById<View>(R.id.share_shoucang).apply {
            visibility = if (sharePopupViewInterface != null) View.VISIBLE else View.GONE
            // Tapping 收藏 leaves the sheet open; the new state reaches the label through the
            // observer registered below.
            setOnClickListener { sharePopupViewInterface?.onShoucangClick() }
        }
        // observeForever has no lifecycle owner, so this registration lasts until dismiss removes
        // it.
        sharePopupViewInterface?.shoucangStatusLiveData?.observeForever(shoucangObserver)
        findViewById<View>(R.id.share_copy_link).apply {
            visibility = if (isShowCopyLink) View.VISIBLE else View.GONE
            setOnClickListener {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip's label is the title and its text is the link.
                clipboard.setPrimaryClip(ClipData.newPlainText(title, url))
                MyToast.show(context.getString(R.string.share_link_copied))
                dismiss()
            }
        }
        findViewById<View>(R.id.share_cancel).setOnClickListener { dismiss() }
    }

    override fun dismiss() {
        // Removing the observer first ends the label updates that onCreate started; LiveData
        // ignores removing an observer that was never added.
        sharePopupViewInterface?.shoucangStatusLiveData?.removeObserver(shoucangObserver)
        super.dismiss()
    }
}
