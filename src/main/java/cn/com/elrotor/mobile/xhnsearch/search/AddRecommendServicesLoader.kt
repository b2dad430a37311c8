/*
 * Fetches recommended services for the given keywords. On a successful reply with non-empty data,
 * it caches the whole response body in shared preferences, replaces the activity's service list
 * and sets hasServices to true. A failure, null data or an empty list leaves the list, the cache
 * and the flag unchanged.
 */
package cn.com.elrotor.mobile.xhnsearch.search

import androidx.compose.runtime.MutableState
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnsearch.api.XhnRmtSearchApiInterface

suspend fun AddRecommendServicesLoad(
    recommendKeywords: ArrayList<String>,
    activity: SearchActivityV2,
    hasServices: MutableState<Boolean>) {
    // The keywords are sent as one JSON array string, so the list a, b becomes the text ["a","b"].
    // The request is scoped by the app id and the current city column.
    XhnRmtApi.createService(XhnRmtSearchApiInterface::class.java)
        .getRecommendServices(
            siteId = BaseApplication.sAppId,
            columnId = ChangeCityColumnLiveData.getCityId(),
            keywords = GsonUtils.toJsonString(recommendKeywords),
        ).apply {
            if (this is NetworkResponse.Success) {
                body.data?.apply {
                    if (isNotEmpty()) {
                        // 成功获取推荐服务
                        SharedPreferencesTools.setCommonDataString(
                            activity.serviceListPrefKey, GsonUtils.toJsonString(body)
                        )
                        // Clearing before addAll replaces the list instead of appending to the old
                        // items.
                        activity.serviceList.clear()
                        activity.serviceList.addAll(this)
                        hasServices.value = true
                    }
                }
            }
        }
}
