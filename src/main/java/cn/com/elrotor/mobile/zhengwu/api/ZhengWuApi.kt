package cn.com.elrotor.mobile.zhengwu.api

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengTypePackage
import io.reactivex.Observer

/** The 问政 requests on the cloud backend (ApixhncloudApi). */
object ZhengWuApi {
    private val service: ZhengWuApiInterface get() = ApixhncloudApi.createService(ZhengWuApiInterface::class.java)

    /** Posts a comment; the answer, or null when the request failed. */
    suspend fun publishComment(params: Map<String, String>): BaseBean? =
        try { service.publishComment(params) } catch (e: Exception) { null }

    /** Posts a complaint; the answer, or null when the request failed. */
    suspend fun submitComplaint(params: Map<String, String>): BaseBean? =
        try { service.submitComplaint(params) } catch (e: Exception) { null }

    /** The 问政 types of app appId. */
    @JvmStatic
    fun getWenZhengTypes(appId: String, observer: Observer<in WenZhengTypePackage>) {
        service.getTypes(appId).subscribe(observer)
    }

    /** The 问政 types of app appId, as the complaint form looks up a given type's name. */
    @JvmStatic
    fun getTypeList(appId: String, observer: Observer<in WenZhengTypePackage>) = getWenZhengTypes(appId, observer)
}
