/*
 * Loads the read history from shared preferences rather than the network and reports it through
 * the MvvmBaseModel listener. load() parses the stored JSON into BaseViewModel items and converts
 * them with NewsListConverterUtil.convertHistoryList. onSuccess only forwards results, and
 * onFailure does nothing.
 */
package com.evnedor.wxhn.newslist.readhistory

import android.text.TextUtils
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil
import com.google.gson.reflect.TypeToken

class ReadHistoryModelV2(iBaseModelListener: IBaseModelListener<List<BaseViewModel>>) :
    MvvmBaseModel<List<BaseViewModel>, List<BaseViewModel>>(true, null, null, 0, iBaseModelListener = iBaseModelListener) {
    override fun onFailure(e: ResponseThrowable) {

    }

    override fun onSuccess(data: List<BaseViewModel>, isFromCache: Boolean) {
        super.notifyResultToListener(null, data, isFromCache)
    }

    override suspend fun load() {
        // Only page 0 reads the store, and a missing or empty string skips parsing. Both of those
        // cases give the listener null data, as an empty parsed list does, so callers see null
        // rather than an empty list.
        if (pageNumber == 0 && !TextUtils.isEmpty(SharedPreferencesTools.getReadHistoryList())) {
            val newsListBean: List<BaseViewModel> = GsonUtils.fromJsonType(
                SharedPreferencesTools.getReadHistoryList(),
                object : TypeToken<List<BaseViewModel>>() {}.type
            )
            if (newsListBean.size == 0) {
                notifyResultToListener(null, null, false)
            } else {
                notifyResultToListener(null, NewsListConverterUtil.convertHistoryList(newsListBean), false)
            }
        } else {
            notifyResultToListener(null, null, false)
        }
    }
}
