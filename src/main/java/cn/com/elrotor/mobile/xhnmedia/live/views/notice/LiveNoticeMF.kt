/*
 * Builds one marquee row for each LiveListViewModel. b inflates item_live_notice_marquee and
 * copies the model's title and sTime into its two text views. LiveNoticeView creates this factory
 * and passes it its dataList.
 */
package cn.com.elrotor.mobile.xhnmedia.live.views.notice

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveListViewModel
import com.gongwen.marqueen.MarqueeFactory

class LiveNoticeMF(mContext: Context) : MarqueeFactory<LinearLayout, LiveListViewModel>(mContext) {

    /**
     * Made once from the constructor context and reused for every row.
     */
    val layoutInflater: LayoutInflater

    init {
        layoutInflater = LayoutInflater.from(mContext)
    }

    public override fun b(data: LiveListViewModel): LinearLayout {
        // The layout is inflated with a null parent, so the XML root's layout params are not
        // applied here.
        val layout = layoutInflater.inflate(R.layout.item_live_notice_marquee, null) as LinearLayout
        (layout.findViewById(R.id.tv_title) as TextView).setText(data.title)
        (layout.findViewById(R.id.tv_time) as TextView).setText(data.sTime)
        return layout
    }
}
