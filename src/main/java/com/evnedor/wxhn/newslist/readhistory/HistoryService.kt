package com.evnedor.wxhn.newslist.readhistory

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.widget.IHistoryService
import com.google.auto.service.AutoService

/** The read-history module: an opened news item (its list JSON) goes first into the read history. */
@AutoService(IHistoryService::class)
class HistoryService : IHistoryService {
    override fun takeHistoryAction(newsId: String?, newsListString: String?) {
        if (!newsId.isNullOrEmpty()) SharedPreferencesTools.addReadHistory(newsListString)
    }
}
