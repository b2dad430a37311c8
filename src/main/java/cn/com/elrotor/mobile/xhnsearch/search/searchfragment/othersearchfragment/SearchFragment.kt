/*
 * Shows the search results list for one search type. On each composition it gets a SearchViewModel
 * from this fragment's store, keyed by search_type, and renders it through NewsListComposable,
 * which opens NoNetworkActivity when there is no network. Keywords reach the list through search.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.othersearchfragment

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListComposableFragment
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListComposable
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.tips.NoNetworkActivity
import cn.com.elrotor.mobile.common.router.search.SearchInterface

/**
 * @Desc frament 搜索
 */
open class SearchFragment : BaseNewsListComposableFragment(), SearchInterface {
    /**
     * Assigned on every Content composition, and null until the first one runs.
     */
    var viewModel: SearchViewModel? = null

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // The key includes search_type, so each search type keeps its own SearchViewModel in this
        // store. Saved state uses this fragment's registry, matching the store the model lives in.
        viewModel = ViewModelProvider(
            viewModelStore,
            SavedStateViewModelFactory(
                BaseApplication.INSTANCE,
                this, arguments
            )
        )["SearchFragment${requireArguments().getString("search_type")}", SearchViewModel::class.java]

        NewsListComposable(
            dimenDp(0),
            viewModel = viewModel!!,
            null,
            status,
            startNoNetworkActivity = {
                context.startActivity(Intent(context, NoNetworkActivity::class.java))
            }
        )
    }

    /**
     * Does nothing while viewModel is null, so a keyword sent before Content has composed is
     * dropped.
     */
    override fun search(keyword: String?) {
        viewModel?.updateKeyword(keyword!!)
    }


    override fun onSearchCleared() {}

    /**
     * Adds search_type to the tag, so fragments for different search types get different tags.
     */
    override fun getFragmentTag(): String {
        return "新湖南号${requireArguments().getString("search_type")}"
    }

}
