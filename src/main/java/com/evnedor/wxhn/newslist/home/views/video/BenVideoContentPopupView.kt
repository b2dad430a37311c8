/*
 * An XPopup bottom sheet that shows a title and body text given at construction: getImplLayoutId
 * supplies the layout, then onCreate copies both strings into its two TextViews.
 */
package com.evnedor.wxhn.newslist.home.views.video

import android.content.Context
import android.widget.TextView
import com.evnedor.wxhn.newslist.R
import com.lxj.xpopup.core.BottomPopupView

class BenVideoContentPopupView(
    context: Context,
    var title: String,
    var content: String,
) :
    BottomPopupView(context) {


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_ben_video_content_layout;
    }

    override fun onCreate() {
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
    }
}
