/*
 * Shows a bottom sheet that previews an image and lets the user share it to a social platform or
 * save it to storage. The constructor arguments decide both the layout in getImplLayoutId and the
 * view setup in onCreate: mediaView is either placed over a poster, or posterBitmap is shown as a
 * single long picture. Each platform button renders the main content view to a bitmap, hands it to
 * ShareAction and logs an event. Saving first asks for storage permission, then writes the bitmap
 * and broadcasts media scans for the saved jpg files.
 */
package com.elrotor.xhn.social_sdk_library

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.widget.GlideBlurTransformation
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.utils.DexterExt
import cn.com.elrotor.mobile.common.x5webview.LongPicUtil
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lxj.xpopup.core.BottomPopupView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import java.io.File

/**
 * Bottom sheet for sharing an image. It has two modes: a media view shown over a poster, or a
 * single long picture. getImplLayoutId and onCreate() must use the same conditions to choose the mode.
 */
@SuppressLint("ViewConstructor")
class SharePicPopupView(context: Context, mediaView: View?, posterBitmap: Bitmap?, shareUrl: String?, shareTitle: String?) :
    BottomPopupView(context), View.OnClickListener {
    /**
     * When this is null, the long-picture layout and branch are used; otherwise one of the two
     * poster layouts is used.
     */
    private val mediaView = mediaView
    private val posterBitmap = posterBitmap
    private val shareUrl = shareUrl
    private val shareTitle = shareTitle
    /**
     * Each view is looked up lazily on first use, so none of them may be touched before the layout
     * from getImplLayoutId has been inflated.
     */
    private val wechatLl by lazy {
        findViewById<LinearLayout>(R.id.wechat_ll)
    }
    private val wechatMomentsLl by lazy {
        findViewById<LinearLayout>(R.id.wechat_moments_ll)
    }
    private val qqLl by lazy {
        findViewById<LinearLayout>(R.id.qq_ll)
    }
    private val qqZoneLl by lazy {
        findViewById<LinearLayout>(R.id.qq_zone_ll)
    }
    private val weiboLl by lazy {
        findViewById<LinearLayout>(R.id.weibo_ll)
    }
    private val savePicLl by lazy {
        findViewById<LinearLayout>(R.id.save_pic_ll)
    }
    private val btnCancel by lazy {
        findViewById<View>(R.id.btnCancel)
    }
    private val contentLayout by lazy {
        findViewById<RelativeLayout>(R.id.content_layout)
    }
    private val imBg by lazy {
        findViewById<ImageView>(R.id.im_bg)
    }
    private val imPoster by lazy {
        findViewById<ImageView>(R.id.im_poster)
    }
    private val ivLongPic by lazy {
        findViewById<ImageView>(R.id.ivLongPic)
    }

    /**
     * Both sharing and saving render this view to a bitmap, so the image that goes out matches
     * what this layout shows on screen.
     */
    private val mainContentLayout by lazy {
        findViewById<View>(R.id.main_content_layout) as LinearLayout
    }

    override fun onCreate() {
        // Build-time boolean resources hide whole platform rows; a row set to GONE gets no clicks,
        // even though the listeners below are still attached.
        if (!BaseApplication.INSTANCE.resources.getBoolean(R.bool.isShowWeiXin)) {
            wechatLl.visibility = View.GONE
            wechatMomentsLl.visibility = View.GONE
        }
        if (!BaseApplication.INSTANCE.resources.getBoolean(R.bool.isShowQQ)) {
            qqLl.visibility = View.GONE
            qqZoneLl.visibility = View.GONE
        }
        if (!BaseApplication.INSTANCE.resources.getBoolean(R.bool.isShowSina)) {
            weiboLl.visibility = View.GONE
        }
        wechatLl.setOnClickListener(this)
        wechatMomentsLl.setOnClickListener(this)
        qqLl.setOnClickListener(this)
        qqZoneLl.setOnClickListener(this)
        weiboLl.setOnClickListener(this)
        savePicLl.setOnClickListener(this)
        btnCancel.setOnClickListener(this)

        // This matches getImplLayoutId, where a non-null mediaView selects a poster layout. If
        // mediaView is set but posterBitmap is null, nothing is added and the content area stays
        // empty.
        if (mediaView != null) {
            if (posterBitmap != null) {
                // This is the same flag that chose item_share_pop_poster_layout; in that layout
                // the background ImageView gets a blurred copy of the poster.
                if (context.resources.getBoolean(R.bool.isBenShiPin)) {
                    val params =
                        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    // The view fills contentLayout; addView throws if mediaView already has a
                    // parent, so the caller must pass a detached view.
                    mediaView!!.layoutParams = params
                    contentLayout.addView(mediaView)
                    Glide.with(context).load(posterBitmap!!)
                        .apply(RequestOptions.bitmapTransform(GlideBlurTransformation(context))).into(imBg)
                    imPoster.setImageBitmap(posterBitmap)
                } else {
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    mediaView!!.layoutParams = params
                    contentLayout.addView(mediaView)
                    //这里使用的是大图bitmap
                    imPoster.setImageBitmap(posterBitmap)
                }
            }
        } else {
            // In long-picture mode the bitmap is shown directly and the poster container is
            // hidden.
            ivLongPic.visibility = View.VISIBLE
            ivLongPic.setImageBitmap(posterBitmap)
            contentLayout.visibility = View.GONE
        }
    }

    /**
     * The layout is picked from the constructor arguments, so it must agree with the branches in
     * onCreate().
     */
    override fun getImplLayoutId(): Int {
        return if (mediaView != null) {
            if (context.resources.getBoolean(R.bool.isBenShiPin)) {
                R.layout.item_share_pop_poster_layout
            } else {
                R.layout.item_share_pop_poster_nor_layout
            }
        } else {
//            这里是布局
            R.layout.item_share_pop_long_pic_layout
        }
    }

    /**
     * Sends the media scanner broadcast for a single file URI so the gallery can index the file.
     */
    private fun scanMediaFile(file: String) {
        val contentUri = Uri.parse("file://${file}")
        context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri))
    }

    /**
     * Walks the tree depth first and scans every file whose name contains .jpg anywhere in it. A
     * path that is not a directory, or a directory that cannot be listed, produces no broadcasts.
     */
    private fun scanImagesIn(path: String) {
        val file = File(path)
        if (file.isDirectory) {
            // listFiles returns null on an I/O error or when access is denied; the elvis return
            // then ends this level of the walk.
            for (f in file.listFiles() ?: return) {
                if (f.isFile) {
                    if (f.name.contains(".jpg")) {
                        scanMediaFile(f.absolutePath)
                    }
                } else {
                    scanImagesIn(f.absolutePath)
                }
            }
        }
    }

    private fun shareToPlatform(platform: SHARE_MEDIA) {
        try {
            val image: UMImage
            // The whole main content view is rendered to a bitmap, so the shared image shows the
            // on-screen layout rather than the raw posterBitmap.
            if (mainContentLayout != null) {
                // 截取长图的bitmap
                val bitmap = LongPicUtil.getViewBitmap(mainContentLayout)
                image = UMImage(context, bitmap)
                image.compressStyle = UMImage.CompressStyle.SCALE
            } else {
                image = UMImage(context, posterBitmap)
                image.compressStyle = UMImage.CompressStyle.SCALE
            }
            // The shared image is also used as its own thumbnail.
            image.setThumb(image)
            image.isLoadImgByCompress = false
            // Casting context to Activity throws when the popup was built with a different kind of
            // Context. That error, and any exception from the SDK, ends in the catch block, which
            // shows a failure toast. The result callback is attached only when shareUrl is
            // non-null.
            ShareAction(context as Activity).setPlatform(platform)
                .withMedia(image)
                .setCallback(shareUrl?.let { ShareCallback(it) }).share()
        } catch (e: Exception) {
            e.cause.toString()
            e.message.toString()
            MyToast.show("分享失败。")
        }
    }

    /**
     * Each share button shares first and then logs an event carrying the url and title. dismiss()
     * runs after every click, including cancel and unknown ids.
     */
    override fun onClick(v: View?) {
        // A null view or an unmatched id matches no branch and goes straight to dismiss().
        when (v?.id) {
            R.id.wechat_ll -> {
                shareToPlatform(SHARE_MEDIA.WEIXIN)
                Monitor.getInstance().onEvent(
                    "share_dialog_weixin",
                    Monitor.toEventParams(
                        Pair("url", shareUrl),
                        Pair("title", shareTitle),
                        Pair("from", "dialog")
                    )
                )
            }
            R.id.wechat_moments_ll -> {
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                Monitor.getInstance().onEvent(
                    "share_dialog_weixin_circle",
                    Monitor.toEventParams(
                        Pair("url", shareUrl),
                        Pair("title", shareTitle),
                        Pair("from", "dialog")
                    )
                )
            }
            R.id.qq_ll -> {
                shareToPlatform(SHARE_MEDIA.QQ)
                Monitor.getInstance().onEvent(
                    "share_dialog_qq",
                    Monitor.toEventParams(
                        Pair("url", shareUrl),
                        Pair("title", shareTitle),
                        Pair("from", "dialog")
                    )
                )
            }
            R.id.qq_zone_ll -> {
                shareToPlatform(SHARE_MEDIA.QZONE)
                Monitor.getInstance().onEvent(
                    "share_dialog_qq_zone",
                    Monitor.toEventParams(
                        Pair("url", shareUrl),
                        Pair("title", shareTitle),
                        Pair("from", "dialog")
                    )
                )
            }
            R.id.weibo_ll -> {
                shareToPlatform(SHARE_MEDIA.SINA)
                Monitor.getInstance().onEvent(
                    "share_dialog_sina",
                    Monitor.toEventParams(
                        Pair("url", shareUrl),
                        Pair("title", shareTitle),
                        Pair("from", "dialog")
                    )
                )
            }
            R.id.save_pic_ll -> {
                DexterExt.requestStoragePermissions(
                    context,
                    object : DexterExt.CheckPermissionCallback() {
                        override fun onDenied() {
                            MyToast.show("没有权限无法保存。")
                        }

                        // Renders the main content, saves it, then scans the returned path so the
                        // picture shows up in the gallery. The save event is logged only on this
                        // granted path.
                        override fun onGranted() {
//                            拿到长图的bitmap
                            if (mainContentLayout != null) {
                                val bitmap = LongPicUtil.getViewBitmap(mainContentLayout)
                                val filePath = LongPicUtil.saveBitmap(context, bitmap)
                                scanImagesIn(filePath)
                            } else {
                                val filePath = LongPicUtil.saveBitmap(context, posterBitmap)
                                scanImagesIn(filePath)
                            }
                            Monitor.getInstance().onEvent(
                                "share_dialog_save_pic",
                                Monitor.toEventParams(
                                    Pair("url", shareUrl),
                                    Pair("title", shareTitle),
                                    Pair("from", "dialog")
                                )
                            )
                        }
                    })
            }
        }
        dismiss()
    }
}
