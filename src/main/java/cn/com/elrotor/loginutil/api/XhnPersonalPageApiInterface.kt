/*
 * Declares the Retrofit suspend endpoints of the personal center: the section index, the
 * followed-media list and a user's data. Each takes appid and returns a nullable NetworkResponse
 * around a nullable bean.
 */
package cn.com.elrotor.loginutil.api

import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.loginutil.bean.PersonalFollowBeanForRmt
import cn.com.elrotor.loginutil.bean.PersonalPageBeanForRmt
import cn.com.elrotor.loginutil.bean.SectionBean
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface XhnPersonalPageApiInterface {
    /**
     * 个人中心列表
     */
    @GET("v4/user/index")
    suspend fun fetchUserIndex(
        @Query("appid") appid: String?,
    ): NetworkResponse<SectionBean?>?

    /**
     * 个人中心我的关注列表
     */
    @POST("v4/media/myfocus")
    suspend fun fetchMyFocusList(
        @Query("type") type: String?,
        @Query("page") page: String?,
        @Query("uid") uid: String?,
        @Query("appid") appid: String?
    ): NetworkResponse<PersonalFollowBeanForRmt?>?

    /**
     * 个人中心 获取用户数据
     */
    @GET("v4/user/get_user_data")
    suspend fun fetchUserData(
        @Query("uid") uid: String?,
        @Query("appid") appid: String?
    ): NetworkResponse<PersonalPageBeanForRmt?>?

}
