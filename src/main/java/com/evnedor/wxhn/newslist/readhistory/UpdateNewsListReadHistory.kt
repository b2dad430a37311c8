/*
 * Turns a News_list into a JSON object holding its ID, title, class, atlas flag, links, publish
 * time and zt fields. It then passes the JSON string to SharedPreferencesTools.addReadHistory for
 * storage.
 */
package com.evnedor.wxhn.newslist.readhistory

import android.annotation.SuppressLint
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.db.tables.News_list
import com.google.gson.JsonObject

class UpdateNewsListReadHistory {
    companion object {
        /** Puts a read news item first in the read history, as the list item JSON that the history list reads. */
        @SuppressLint("CheckResult")
        fun updateReadHistory(news: News_list?) {
            // A null item, or a null or empty newsID, returns early, which is why news!! below
            // cannot throw.
            if (news?.newsID.isNullOrEmpty()) return
            val item = JsonObject().apply {
                addProperty("ID", news!!.newsID)
                addProperty("title", news.title)
                addProperty("ClassID", news.ClassID)
                addProperty("ClassCn", news.ClassCn)
                addProperty("IsAtlas", news.IsAtlas.toString())
                // Null links are stored as empty strings, and IsAtlas is stored as its toString
                // text.
                addProperty("Url", news.Url ?: "")
                addProperty("pic", news.pic ?: "")
                addProperty("BigPic", news.BigPic ?: "")
                addProperty("PublishTime", news.PublishTime)
                addProperty("zt", news.zt)
            }
            SharedPreferencesTools.addReadHistory(item.toString())
        }
    }
}
