package cn.com.elrotor.mobile.common.rxbusevent

/** Posted on RxBus when a hot-list (GcdtViewModel) item view has drawn its data. */
class GcdtDataReturnEvent
