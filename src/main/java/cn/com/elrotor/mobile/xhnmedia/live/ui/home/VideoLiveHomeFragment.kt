package cn.com.elrotor.mobile.xhnmedia.live.ui.home

import android.os.Bundle
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.composebase.utils.GsonUtils
import com.evnedor.wxhn.newslist.home.NewsListComposeFragment

/** The 直播 page of the RMT variant's 视听 tab: the news list of the live column. */
class VideoLiveHomeFragment : NewsListComposeFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        val args = arguments ?: Bundle()
        if (!args.containsKey(NewsListParams.ARGS_KEY)) {
            args.putString(NewsListParams.ARGS_KEY, GsonUtils.toJsonString(NewsListParams().apply {
                title = "直播"
                category = "live"
            }))
            arguments = args
        }
        super.onCreate(savedInstanceState)
    }
}
