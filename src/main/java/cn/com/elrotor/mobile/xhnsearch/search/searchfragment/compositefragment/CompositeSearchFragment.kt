/*
 * Shows composite search results as a Compose news list inside a fragment. Content gets the
 * CompositeSearchViewModel from this fragment's store, stores it in viewModel and hands it to
 * NewsListComposable. search forwards keywords to that same model. Until Content has composed
 * once, viewModel is null, so a search call made before then does nothing.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.compositefragment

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
 * 搜索结果-综合搜索界面
 */
class CompositeSearchFragment : BaseNewsListComposableFragment(), SearchInterface {
    /**
     * Null before the first composition, then reassigned on each recomposition to the same keyed
     * instance.
     */
    var viewModel: CompositeSearchViewModel? = null

    override fun getFragmentTag(): String {
        return "搜索结果综合搜索"
    }

    fun onInit() {
    }

    /**
     * Relays the keyword to the view model, which clears the list and starts a new query.
     */
    override fun search(keyword: String?) {
        viewModel?.search(keyword)
    }

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // Runs on every recomposition, but the fixed key "SearchFragment" on this fragment's store
        // returns the same instance each time. Saved state uses this fragment's registry, matching
        // the store the model lives in.
        viewModel = ViewModelProvider(
            viewModelStore,
            SavedStateViewModelFactory(BaseApplication.INSTANCE, this, arguments)
        )["SearchFragment", CompositeSearchViewModel::class.java]
        NewsListComposable(
            topPadding = dimenDp(0),
            viewModel = viewModel!!,
            null,
            isVisible = status,
            startNoNetworkActivity = {
                context.startActivity(Intent(context, NoNetworkActivity::class.java))
            }
        )
    }
}
