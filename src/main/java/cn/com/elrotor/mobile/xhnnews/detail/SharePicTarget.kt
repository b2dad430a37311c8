/*
 * Glide target that waits for a bitmap to load, then fills a share-card layout with the activity's
 * news title, category and publish time. It adds a QR code for the news URL and hands the layout,
 * bitmap, URL and title to CustomSharePic.sharePic.
 */
package cn.com.elrotor.mobile.xhnnews.detail

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.xhnnews.R

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.elrotor.xhn.social_sdk_library.CustomSharePic

class SharePicTarget(
    private val view: View,
    private val activity: NewsDetailActivity
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        //填充分享图的标题、类别、时间和二维码，再生成分享图片
        view.findViewById<TextView>(R.id.tv_title).text =
                activity.news!!.title
        view.findViewById<TextView>(R.id.tv_type).text = activity.news!!.ClassCn
        // The publish time is shown to the minute through DateUtil with the pattern yyyy-MM-dd
        // HH:mm.
        view.findViewById<TextView>(R.id.tv_time).text =
                DateUtil.formatDate(activity.news!!.PublishTime, "yyyy-MM-dd HH:mm")
        // The caption wraps the application_name string resource between a "shared from @" prefix
        // and a "client" suffix.
        view.findViewById<TextView>(R.id.tv_qrcode).text =
                "分享自@" + BaseApplication.INSTANCE!!.resources
                    .getString(R.string.application_name) + "客户端"
        view.findViewById<ImageView>(R.id.im_qrcode)
            .setImageBitmap(Tools.createQRCode(activity.news!!.Url))
        // This is called only after every view above is filled, so the layout it receives already
        // carries the text and the QR image.
        CustomSharePic.sharePic(
            activity,
            view,
            resource,
            activity.news!!.Url,
            activity.newsTitle
        )
    }
}
