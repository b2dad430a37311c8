package cn.com.elrotor.mobile.common.basicdata.welcome.api

import android.os.Build
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.cloud.CloudWelcomeBean
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * The welcome (splash) ads of the cloud backend (ApixhncloudApi).
 */
object WelcomeApi {

    interface WelcomeApiInterface {
        /** The ads to show at start ("pics") and how long each shows ("welcome_show_time", s). */
        @GET("welcome")
        fun getWelcomeData(@QueryMap params: Map<String, String>): Observable<CloudWelcomeBean>
    }

    /**
     * Asks for the welcome ads of this app (appid, plus the screen size so the server can pick
     * its pictures); the answer or the failure goes to observer on the main thread.
     */
    @JvmStatic
    fun getWelcomeData(observer: MvvmNetworkObserver<BaseBean>) {
        val params = ApixhncloudApi.getCommonParams()
        val metrics = android.content.res.Resources.getSystem().displayMetrics
        params["width"] = metrics.widthPixels.toString()
        params["height"] = metrics.heightPixels.toString()
        params["os"] = "0"
        params["version"] = Tools.getVersionCode().toString()
        params["osvr"] = Build.VERSION.SDK_INT.toString()
        ApixhncloudApi.createService(WelcomeApiInterface::class.java)
            .getWelcomeData(params)
            .subscribe(BaseObserver(null, observer))
    }
}
