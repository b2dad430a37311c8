/*
 * Hosts XhnNewsListComposable in a ComposeView and rebuilds its NewsListParams from the JSON that
 * newInstance wrote into the arguments. The fragment's resume and pause are mirrored into a
 * Compose state, which the composable reads as listStatus.
 */
package com.evnedor.wxhn.newslist.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.composebase.utils.GsonUtils

/** A news list (XhnNewsListComposable) as a fragment, for list pages; its params are in the arguments (ARGS_KEY, JSON). */
open class NewsListComposeFragment : Fragment() {
    /**
     * The state starts paused, so the list sees ON_RESUMED only once onResume has run.
     */
    private val status = mutableStateOf(ComposableStatus.ON_PAUSED)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws when no arguments were set, and !! throws when fromJson gives
        // null, so the fragment must be built through newInstance.
        val params = GsonUtils.fromJson(requireArguments().getString(NewsListParams.ARGS_KEY), NewsListParams::class.java)!!
        return ComposeView(requireContext()).apply { setContent { XhnNewsListComposable(newsListParams = params, listStatus = status) } }
    }

    override fun onResume() {
        super.onResume()
        status.value = ComposableStatus.ON_RESUMED
    }

    override fun onPause() {
        // The status turns paused before super.onPause, the reverse of the order in onResume, so
        // the list is paused before the fragment finishes pausing.
        status.value = ComposableStatus.ON_PAUSED
        super.onPause()
    }

    companion object {
        @JvmStatic
        fun newInstance(params: NewsListParams) = NewsListComposeFragment().apply {
            arguments = Bundle().apply { putString(NewsListParams.ARGS_KEY, GsonUtils.toJsonString(params)) }
        }
    }
}
