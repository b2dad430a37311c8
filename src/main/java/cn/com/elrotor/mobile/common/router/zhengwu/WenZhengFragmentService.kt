package cn.com.elrotor.mobile.common.router.zhengwu

/**
 * Gives the class of the 政务/服务 tab's page, found through ServiceLoader.
 */
interface WenZhengFragmentService {
    fun getFragmentClass(): Class<*>
}
