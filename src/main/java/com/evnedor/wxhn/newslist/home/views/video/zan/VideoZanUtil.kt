package com.evnedor.wxhn.newslist.home.views.video.zan

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools

/** Likes a video through VideoZanModel, once per device. */
object VideoZanUtil {
    private val zanIds = mutableSetOf<String?>()

    /**
     * Sends the like of news item [newsId] (nothing when this device liked it already). When the
     * server takes it (statecode 1) the like is stored and [onLiked] runs on the main thread.
     */
    @JvmStatic
    @JvmOverloads
    fun addZan(newsId: String?, onLiked: (() -> Unit)? = null) {
        if (!zanIds.add(newsId)) return
        VideoZanModel(object : IBaseModelListener<BaseBean> {
            override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: BaseBean?, vararg pagingResult: PagingResult?) {
                if (data?.statecode == 1) {
                    SharedPreferencesTools.setNewsZan(newsId)
                    onLiked?.invoke()
                } else {
                    zanIds.remove(newsId)
                }
            }

            override fun onLoadFail(model: MvvmBaseModel<*, *>?, errorBean: BaseBean?, vararg pagingResult: PagingResult?) {
                zanIds.remove(newsId)
            }
        }).setNewsId(newsId)
    }
}
