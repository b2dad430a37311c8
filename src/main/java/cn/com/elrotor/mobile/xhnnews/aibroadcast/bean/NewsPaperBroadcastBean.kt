package cn.com.elrotor.mobile.xhnnews.aibroadcast.bean

import cn.com.elrotor.composebase.beans.BaseBean

/** Today's newspaper: its articles in page order. */
class NewsPaperBroadcastBean(var data: List<DataXX>? = null) : BaseBean()
