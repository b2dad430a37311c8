package cn.com.elrotor.mobile.common.rxbusevent

import cn.com.elrotor.mobile.base.customview.BaseViewModel

/** An item was marked "not interested" (lists holding it reload). */
class DislikeEvent(val item: BaseViewModel?)
