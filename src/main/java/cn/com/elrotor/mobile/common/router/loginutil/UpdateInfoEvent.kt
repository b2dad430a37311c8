package cn.com.elrotor.mobile.common.router.loginutil

/**
 * Posted on RxBus when the stored user info changed (or was cleared), so that pages showing it
 * reload it.
 */
class UpdateInfoEvent @JvmOverloads constructor(var isUpdated: Boolean = false)
