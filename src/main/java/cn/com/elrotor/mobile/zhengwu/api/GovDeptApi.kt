/*
 * Fetches the department types and a type's departments from the cloud backend, adds the common
 * parameters and subscribes the caller's observer.
 */
package cn.com.elrotor.mobile.zhengwu.api

import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.DeptListPackage
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.DeptTypePackage
import io.reactivex.Observable
import io.reactivex.Observer
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** The government departments on the cloud backend: their types, and the departments of a type. */
object GovDeptApi {
    interface GovDeptApiInterface {
        @GET("wz/dept/types")
        fun getDeptTypes(@QueryMap params: Map<String, String>): Observable<DeptTypePackage>

        @GET("wz/dept/list")
        fun getDeptList(@QueryMap params: Map<String, String>): Observable<DeptListPackage>
    }

    /**
     * A getter, so each call creates a new service from ApixhncloudApi.
     */
    private val service get() = ApixhncloudApi.createService(GovDeptApiInterface::class.java)

    @JvmStatic
    fun getDeptTypes(observer: Observer<in DeptTypePackage>) {
        service.getDeptTypes(ApixhncloudApi.getCommonParams()).subscribe(observer)
    }

    /** The departments of type typeId. */
    @JvmStatic
    fun getDeptList(typeId: String, observer: Observer<in DeptListPackage>) {
        val params = ApixhncloudApi.getCommonParams()
        // Added to the common parameters, so typeId travels as the type query; an empty id is sent
        // unchanged.
        params["type"] = typeId
        service.getDeptList(params).subscribe(observer)
    }
}
