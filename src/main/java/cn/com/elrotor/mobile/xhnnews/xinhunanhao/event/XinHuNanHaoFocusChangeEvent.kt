package cn.com.elrotor.mobile.xhnnews.xinhunanhao.event

/** Posted on the RxBus when the user follows or stops following 新湖南号 accounts. */
class XinHuNanHaoFocusChangeEvent
