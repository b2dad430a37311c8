package cn.com.elrotor.mobile.common.basicdata.usergrow.todaysign

/**
 * Posted on RxBus after TodaySign's state was reloaded; read TodaySign.todaySignState.
 */
class TodaySignUpdateEvent
