/*
 * Static helpers that create the Retrofit service on every call and subscribe the caller's RxJava
 * observer to the XiangYing main and list requests.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.api

import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XiangYingPackage
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XiangYingShowBean
import io.reactivex.Observer

class XiangYingApi {
    companion object {
        fun fetchPackage(observer: Observer<XiangYingPackage>) {
            // Sends the current time in milliseconds as timestamp, so each request URL differs.
            XhnRmtApi.createService(XiangYingRmtApiInterface::class.java)
                    .getXiangyingMain(System.currentTimeMillis().toString())
                    ?.subscribe(observer)
        }

        /**
         * page is sent as its decimal string, for example 2 becomes "2".
         */
        fun fetchShowList(page: Int, classId: String, lastTime: String, observer: Observer<XiangYingShowBean>) {
            XhnRmtApi.createService(XiangYingRmtApiInterface::class.java)
                    .getXiangyingList(classId, page.toString(), System.currentTimeMillis().toString(),"1")
                    ?.subscribe(observer)
        }
    }
}
