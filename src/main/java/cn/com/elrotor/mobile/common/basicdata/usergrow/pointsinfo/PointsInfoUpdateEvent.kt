package cn.com.elrotor.mobile.common.basicdata.usergrow.pointsinfo

/**
 * Posted on RxBus after UserPointsInfo's points were reloaded; read UserPointsInfo.getValidPoints().
 */
class PointsInfoUpdateEvent
