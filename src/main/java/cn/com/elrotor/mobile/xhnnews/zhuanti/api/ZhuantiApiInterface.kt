package cn.com.elrotor.mobile.xhnnews.zhuanti.api

import cn.com.elrotor.mobile.xhnnews.zhuanti.bean.Xhn_Zhuanti
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** The cloud backend's topic (专题): the common params plus id (and from). */
interface ZhuantiApiInterface {
    @GET("zhuanti/getzhuanti")
    fun getZhuanti(@QueryMap params: Map<String, String>): Observable<Xhn_Zhuanti>
}
