/*
 * Date header row: publish timestamp plus a caption, blank by default.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.hot24hour

import cn.com.elrotor.mobile.base.customview.BaseViewModel

class Hot24HourBroadcastDateViewModel(var publishTime: Long?, var describe: String = "") : BaseViewModel()
