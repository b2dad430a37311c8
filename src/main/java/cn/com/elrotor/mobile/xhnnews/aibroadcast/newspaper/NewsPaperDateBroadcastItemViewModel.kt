package cn.com.elrotor.mobile.xhnnews.aibroadcast.newspaper

import cn.com.elrotor.mobile.base.customview.BaseViewModel

/** The newspaper's date row. */
class NewsPaperDateBroadcastItemViewModel(var text: String) : BaseViewModel()
