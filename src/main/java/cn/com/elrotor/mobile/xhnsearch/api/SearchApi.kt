package cn.com.elrotor.mobile.xhnsearch.api

import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnsearch.api.beans.CompositeSearchBean
import cn.com.elrotor.mobile.xhnsearch.api.beans.WZPackage
import cn.com.elrotor.mobile.xhnsearch.api.beans.XWSearchResultBean
import cn.com.elrotor.mobile.xhnsearch.benshipin.bean.BenKeSearchBean
import com.evnedor.wxhn.newslist.home.api.QxrmtApiInterface
import io.reactivex.Observable
import io.reactivex.Observer
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * The search requests of the search models (cloud backend).
 */
object SearchApi {
    interface SearchApiInterface {
        /** The 问政 items whose titles hold the keyword. */
        @GET("wz/search")
        fun searchWenzheng(@QueryMap params: Map<String, String>): Observable<WZPackage>

        /** The 湘问 items whose titles hold the keyword. */
        @GET("xw/search")
        fun searchXiangwen(@QueryMap params: Map<String, String>): Observable<XWSearchResultBean>

        /** The composite tab's channels, services, activities and recommended pages (RMT backend). */
        @GET("v4/search/composite")
        fun searchComposite(@QueryMap params: Map<String, String>): Observable<CompositeSearchBean>

        /** The 本视频 creators (本客) whose names hold the keyword; with none, recommended creators in data.more. */
        @GET("bsp/searchMedia")
        fun searchMedia(@QueryMap params: Map<String, String>): Observable<BenKeSearchBean>
    }

    /**
     * One page (from 1) of the news whose titles hold [keyword] (bsp/getSearch), within a column
     * when [columnId] is given; [lastTime] is the first page's lasttime.
     */
    @JvmStatic
    fun searchNews(page: Int, lastTime: String?, keyword: String?, columnId: String?, columnName: String?, observer: Observer<NewsListBean>) {
        val params = ApixhncloudApi.getCommonParams()
        params["page"] = page.toString()
        params["keyword"] = keyword ?: ""
        lastTime?.let { params["lasttime"] = it }
        columnId?.let { params["classid"] = it }
        columnName?.let { params["classname"] = it }
        ApixhncloudApi.createService(QxrmtApiInterface::class.java).getSearch(params).subscribe(observer)
    }

    /** One page (from 1) of the 问政 items whose titles hold [keyword]; [lastTime] is the first page's lasttime. */
    @JvmStatic
    fun searchWenzheng(page: Int, lastTime: String?, keyword: String?, observer: Observer<WZPackage>) {
        val params = ApixhncloudApi.getCommonParams()
        params["page"] = page.toString()
        params["keyword"] = keyword ?: ""
        lastTime?.let { params["lasttime"] = it }
        ApixhncloudApi.createService(SearchApiInterface::class.java).searchWenzheng(params).subscribe(observer)
    }

    /** One page (from 1) of the 湘问 items whose titles hold [keyword]. */
    @JvmStatic
    fun searchXiangwen(page: Int, keyword: String?, observer: Observer<XWSearchResultBean>) {
        val params = ApixhncloudApi.getCommonParams()
        params["page"] = page.toString()
        params["keyword"] = keyword ?: ""
        ApixhncloudApi.createService(SearchApiInterface::class.java).searchXiangwen(params).subscribe(observer)
    }

    /** The channels, services, activities and recommended pages whose titles hold [keyword]. */
    @JvmStatic
    fun searchComposite(keyword: String?, observer: Observer<CompositeSearchBean>) {
        val params = XhnRmtApi.getCommonParams()
        params["keyword"] = keyword ?: ""
        XhnRmtApi.createService(SearchApiInterface::class.java).searchComposite(params).subscribe(observer)
    }

    /** One page (from 1) of the 本视频 videos whose titles hold [keyword], for the 本视频 search's tab [searchType]. */
    @JvmStatic
    fun searchVideos(page: Int, keyword: String, searchType: String, observer: Observer<NewsListBean>) {
        val params = ApixhncloudApi.getCommonParams()
        params["page"] = page.toString()
        params["keyword"] = keyword
        params["search_type"] = searchType
        ApixhncloudApi.createService(QxrmtApiInterface::class.java).getSearch(params).subscribe(observer)
    }

    /** One page (from 1) of the 本视频 creators whose names hold [keyword]. */
    @JvmStatic
    fun searchCreators(page: Int, keyword: String, observer: Observer<BenKeSearchBean>) {
        val params = ApixhncloudApi.getCommonParams()
        params["page"] = page.toString()
        params["keyword"] = keyword
        ApixhncloudApi.createService(SearchApiInterface::class.java).searchMedia(params).subscribe(observer)
    }
}
