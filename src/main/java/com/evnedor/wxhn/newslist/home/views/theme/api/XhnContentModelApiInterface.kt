/*
 * Retrofit endpoints that fetch one page of themes, either the general list or the my-list variant
 * that also sends an appid, each wrapped in NetworkResponse.
 */
package com.evnedor.wxhn.newslist.home.views.theme.api

import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.loginutil.bean.ContentThemeBean
import retrofit2.http.GET
import retrofit2.http.Query

interface XhnContentModelApiInterface {

    @GET("v4/theme/getThemeList")
    suspend fun getThemeList(@Query("page") page: String?): NetworkResponse<ContentThemeBean>
    @GET("v4/theme/myThemeList")
    suspend fun getMyThemeList(@Query("page") page: String?,@Query("appid") appId: String?): NetworkResponse<ContentThemeBean>
}
