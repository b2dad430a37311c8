/*
 * A Compose-hosted search tab showing a news list driven by BenColligateSearchComposableModel.
 * Content resolves that model from the fragment's own store and passes it, with header-enabled
 * params, to NewsListComposable. search forwards keywords to the same model. Content must run
 * before search takes effect, because viewModel stays null until then and the safe call silently
 * drops earlier keywords.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.fragments

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListComposableFragment
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListComposable
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.tips.NoNetworkActivity
import cn.com.elrotor.mobile.common.router.search.SearchInterface
import cn.com.elrotor.mobile.xhnsearch.benshipin.viewmodels.BenColligateSearchComposableModel

class BenColligateSearchFragmentV3 : BaseNewsListComposableFragment(),
    SearchInterface {
    var viewModel: BenColligateSearchComposableModel? = null
    override fun getFragmentTag() = "新湖南号搜索"

    /**
     * Clearing the search box leaves the current list and model untouched.
     */
    override fun onSearchCleared() {
    }

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val viewModelStore = this.viewModelStore
        // Runs on every recomposition, but the fixed key on this fragment's store returns the same
        // model instance each time. Saved state uses this fragment's registry, matching that store.
        viewModel = ViewModelProvider(
            store = viewModelStore,
            factory = SavedStateViewModelFactory(
                BaseApplication.INSTANCE,
                this, Bundle()
            )
        ).get(
            "ben_colligate_search",
            BenColligateSearchComposableModel::class.java
        )

        val params = NewsListParams().apply {
            setShowHeader(true)
        }
        // isVisible takes the base fragment's status. The no-network callback opens
        // NoNetworkActivity using the context captured from the composition.
        NewsListComposable(
            topPadding = dimenDp(0),
            viewModel = viewModel!!,
            params = params,
            isVisible = status,
            startNoNetworkActivity = { context.startActivity(Intent(context, NoNetworkActivity::class.java)) },
            header = {},
        )
    }

    override fun search(key: String?) {
        // A null key throws here, but only once viewModel exists. Before Content runs, the call is
        // skipped and key is never checked.
        viewModel?.searchWord(key!!)
    }

}
