/*
 * Shows search results as a Compose news list, backed by a BenSearchComposableModel kept per
 * search type. Content gets the model, passes it with search-mode params to NewsListComposable,
 * and runs a first search from the "keyWord" argument. Later searches arrive through search(),
 * which forwards to that same model. Arguments must be set before composition, since
 * requireArguments() throws otherwise.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import cn.com.elrotor.mobile.xhnsearch.benshipin.viewmodels.BenSearchComposableModel

class BenSearchFragmentV3 : BaseNewsListComposableFragment(), SearchInterface {


    /**
     * Stays null until Content first composes, so any search() call before that is silently
     * dropped by the safe call.
     */
    var viewModel: BenSearchComposableModel? = null

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // Keyed by search type, so each type keeps its own model in this fragment's store, and
        // recomposition gets the same instance back. Saved state uses this fragment's registry,
        // matching the store the model lives in.
        viewModel = ViewModelProvider(
            viewModelStore,
            SavedStateViewModelFactory(BaseApplication.INSTANCE, this, arguments)
        )
            .get("ben_search_fragment" + requireArguments().getString("search_type"), BenSearchComposableModel::class.java)
        // isSearch is the only field set; every other list option keeps the NewsListParams
        // defaults.
        val params = NewsListParams()
        params.isSearch = true
        NewsListComposable(
            dimenDp(0),
            viewModel!!,
            params,
            status,
            {
                // The first callback opens the no-network screen using the composition's context;
                // the second callback does nothing.
                context.startActivity(
                    Intent(
                        context,
                        NoNetworkActivity::class.java
                    )
                )
            },
            { }
        )
        // Runs once: searches for the keyword passed in the arguments, if any
        LaunchedEffect(null) {
            val keyWord = requireArguments().getString("keyWord")
            if (!keyWord.isNullOrEmpty()) {
                viewModel?.searchWord(keyWord)
            }

        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    override fun search(keyword: String?) {
        // A null keyword throws NullPointerException here through !!, but only once viewModel
        // exists.
        viewModel?.searchWord(keyword!!)
    }

    override fun onSearchCleared() {

    }

    /**
     * The same fixed tag is returned for every search type.
     */
    override fun getFragmentTag(): String {
        return "犇视频搜索"
    }
}
