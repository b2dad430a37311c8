package com.evnedor.wxhn.newslist.readhistory

import android.annotation.SuppressLint
import cn.com.elrotor.mobile.common.db.tables.News_list

class UpdateNewsListReadHistory {
    companion object {
        @SuppressLint("CheckResult")
        fun updateReadHistory(news: News_list?) {
        }
    }
}
