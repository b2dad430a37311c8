package cn.com.elrotor.mobile.xhnmedia.live.ui.home.benshipin

import com.evnedor.wxhn.newslist.home.NewsListComposeFragment

/** The 本视频 page of the 视听 tab: the news list that its arguments' NewsListParams describe. */
class BenVideoLiveHomeFragmentV2 : NewsListComposeFragment()
