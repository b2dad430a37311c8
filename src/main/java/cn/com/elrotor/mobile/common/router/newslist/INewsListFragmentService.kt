package cn.com.elrotor.mobile.common.router.newslist

import androidx.fragment.app.Fragment
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams

/** The news list module's lists for other screens, found through VocServiceLoader. */
interface INewsListFragmentService {
    /** A fragment showing the news list that [params] describes. */
    fun getNewsListFragment(params: NewsListParams): Fragment

    /** Opens the posts related to topic [topicId] under [title]. */
    fun openTopicRelatedNewsList(title: String?, topicId: String?)

    /** Opens the selected (精选) news list under [title]. */
    fun openSelectedNewsList(title: String?)

    /** Opens the user's favourites (我的收藏). */
    fun startMyFavorite()
}
