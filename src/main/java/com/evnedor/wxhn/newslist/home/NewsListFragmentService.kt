package com.evnedor.wxhn.newslist.home

import androidx.fragment.app.Fragment
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.router.newslist.INewsListFragmentService
import cn.com.elrotor.mobile.common.router.newslist.NewsListStringType
import cn.com.elrotor.mobile.common.spi.SPIInstance
import com.google.auto.service.AutoService

/** The news list module's lists for other screens. */
@AutoService(INewsListFragmentService::class)
class NewsListFragmentService : INewsListFragmentService {
    override fun getNewsListFragment(params: NewsListParams): Fragment = NewsListComposeFragment.newInstance(params)

    /** The topic's posts: a column page of the topic (话题) list type, the topic as its column. */
    override fun openTopicRelatedNewsList(title: String?, topicId: String?) =
        SPIInstance.newsService.openColumnWithParams(false, title, topicId, null, NewsListStringType.HUATI.value, null, null)

    /** The selected news: the editor's list page. */
    override fun openSelectedNewsList(title: String?) = SPIInstance.newsService.openEditorList(BaseApplication.INSTANCE, title)

    /** My favourites: a column page of the favourites list type. */
    override fun startMyFavorite() =
        SPIInstance.newsService.openColumnWithParams(false, "我的收藏", null, null, NewsListStringType.MY_FAVORITE.value, null, null)
}
