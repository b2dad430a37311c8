/*
 * Shows one news category either as a web page inside an inflated X5 WebView layout or as native
 * news lists, which can be split into a horizontal pager of sub-channels.
 * XhnNewsCategoryComposable picks the mode from the params. For native lists it gives each pager
 * page its own copy of the params and passes that copy to XhnNewsListComposable. That composable
 * picks a view model class by classType and gets it from a ViewModelProvider keyed by the
 * serialized params plus the city column value. It then turns the outer lifecycle status and the
 * pager's current page into a resumed or paused status for each page.
 */
package com.evnedor.wxhn.newslist.home

import androidx.compose.ui.graphics.Color
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.head.XinHuNanHaoHeadComposable
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.com.elrotor.composebase.composables.VocAndroidView
import cn.com.elrotor.composebase.dimen.vdp
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.newslist.SecondChannelListComposable
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListViewModel
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListComposable
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.theme.ThemeLightStatusBarDarkFontWithPadding
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.tips.NoNetworkActivity
import cn.com.elrotor.mobile.common.basicdata.channeltag.ChannelTagInstance
import cn.com.elrotor.mobile.common.basicdata.channeltag.ChannelTagListBean
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.mobile.common.router.newslist.NewsListStringType
import cn.com.elrotor.mobile.common.rxbusevent.MainActivityBottomItemNewsButtonUpdateEvent
import cn.com.elrotor.mobile.common.x5webview.X5WebView
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.databinding.NewsListFragmentWebviewBinding
import com.evnedor.wxhn.newslist.home.airefresh.ComposeAiRefreshNewsListComposableModel
import com.evnedor.wxhn.newslist.home.newslistwithbanner.NewsListWithBannerComposableModel
import com.evnedor.wxhn.newslist.home.toutiao.ToutiaoNewsListViewModel
import com.tencent.smtt.sdk.WebView

/**
 * Entry composable for a category. The single listStatus drives both modes: it resumes or pauses
 * the web view, or it is passed down to every news list page.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun XhnNewsCategoryComposable(
    newsListParams: NewsListParams,
    listStatus: State<ComposableStatus>,

    ) {
    if (isWebPageParams(newsListParams)) {
        val context = LocalContext.current
        // remember inflates the layout, sets the listeners and loads the subtitle URL only once,
        // not on every recomposition.
        val binding = remember {
            NewsListFragmentWebviewBinding.inflate(LayoutInflater.from(context), null, false).apply {
                webview.loadUrl(newsListParams.subtitle)
                smartRefresh.setOnRefreshListener { webview.reload() }
                webview.webViewClient = object : X5WebView.MyWebViewClient(webview) {
                    override fun onPageFinished(webView: WebView, url: String) {
                        super.onPageFinished(webView, url)   //结束刷新
                        smartRefresh.finishRefresh()
                    }
                }
                smartRefresh.setEnableRefresh(false)
            }
        }
        VocAndroidView(factory = { binding.root }, Modifier.fillMaxSize()) {

        }
        // Runs again each time the status value changes. ON_RESUMED resumes the web view and posts
        // the bottom-button event tagged with the category title; ON_PAUSED pauses it; any other
        // status does nothing.
        LaunchedEffect(listStatus.value) {
            if (listStatus.value == ComposableStatus.ON_RESUMED) {
                binding.root.findViewById<X5WebView>(R.id.webview_fragment).onResume()
                RxBus.getDefault().post(
                    MainActivityBottomItemNewsButtonUpdateEvent(
                        false,
                        false,
                        "NewsCategoryFragment_${newsListParams.title}"
                    )
                )
            } else if (listStatus.value == ComposableStatus.ON_PAUSED) {
                binding.root.findViewById<X5WebView>(R.id.webview_fragment).onPause()
            }
        }
    } else {
        ThemeLightStatusBarDarkFontWithPadding {
            val channelNameList = arrayListOf<String>()
            // Null when the category has no class list registered in ChannelTagInstance.
            val clases: List<ChannelTagListBean.Clas>? =
                ChannelTagInstance.instance.getClasList(newsListParams.category)
            // A missing or empty class list, or a non-regular type such as read history or
            // favorites, gives a single tab named after the title.
            if (clases == null || clases.isEmpty() || !isRegularChannel(newsListParams.classType ?: "")) {
                channelNameList.add(
                    newsListParams.title ?: ""
                )
            } else {
                clases.forEach {
                    channelNameList.add(it.className)
                }
            }
            // Only a null list skips the pager. A non-null list always goes through
            // SecondChannelListComposable, even when it has just one tab.
            if (clases == null) {
                XhnNewsListComposable(null,
                    0,
                    false,
                    newsListParams,
                    listStatus = listStatus)
            } else {
                // The page count is the tab count, not the class count. For a non-regular type the
                // tab list has one entry, so only page 0, which is clases[0], is shown.
                val state = rememberPagerState { channelNameList.size }
                SecondChannelListComposable(
                    currentPosition = 0,
                    pagerState = state,
                    channelNameList = channelNameList,
                    pageContent = {
                        HorizontalPager(state, Modifier.fillMaxWidth()) {
                            // A JSON round trip makes a separate copy, so the per-page fields set
                            // below do not change the shared newsListParams or the other pages.
                            // The !! throws if deserialization returns null.
                            val params: NewsListParams =
                                GsonUtils.fromJson(GsonUtils.toJsonString(newsListParams),
                                    NewsListParams::class.java)!!
                            params.title = clases[it].className
                            params.category = clases[it].classId
                            params.classCode = clases[it].classCode
                            params.classFlag = clases[it].classFlag
                            params.classStyle = clases[it].classStyle
                            // inPager is true and the page index is passed, so the list can report
                            // itself paused while another page is showing.
                            XhnNewsListComposable(state,
                                it,
                                true,
                                params,
                                listStatus = listStatus)
                        }
                    })
            }
        }
    }
}

/**
 * Renders one news list. state and pageIndex matter only when inPager is true.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun XhnNewsListComposable(
    state: PagerState? = null,
    pageIndex: Int = 0,
    inPager: Boolean = false,
    newsListParams: NewsListParams,
    listStatus: State<ComposableStatus>,
) {
    // Throws ClassCastException if the composition is not hosted directly by an Activity.
    val currentContext = LocalContext.current as Activity
    // The match ignores case: TOUTIAO and TUIJIAN get their own models, and every other classType,
    // null included, gets the banner model. The factory below repeats the same branches, so the
    // instance it creates matches modelClass.
    val modelClass = when {
        NewsListStringType.TOUTIAO.value.equals(newsListParams.classType, ignoreCase = true) -> {
            ToutiaoNewsListViewModel::class.java
        }

        NewsListStringType.TUIJIAN.value.equals(newsListParams.classType, ignoreCase = true) -> {
            ComposeAiRefreshNewsListComposableModel::class.java
        }

        else -> {
            NewsListWithBannerComposableModel::class.java
        }
    }
    // The key is the params JSON followed by the city column value, so the same params under a
    // different city get a separate instance. The factory runs only when the owner's store has no
    // model under that key. The owner cast throws if the lifecycle owner is not also a
    // ViewModelStoreOwner.
    val viewModel: BaseNewsListViewModel =
        ViewModelProvider(LocalLifecycleOwner.current as ViewModelStoreOwner, object :
            ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return when {
                    NewsListStringType.TOUTIAO.value.equals(newsListParams.classType, ignoreCase = true) -> {
                        ToutiaoNewsListViewModel(newsListParams)
                    }

                    NewsListStringType.TUIJIAN.value.equals(newsListParams.classType, ignoreCase = true) -> {
                        ComposeAiRefreshNewsListComposableModel(newsListParams)
                    }

                    else -> {
                        NewsListWithBannerComposableModel(newsListParams)
                    }
                } as T
            }
        }).get(
            GsonUtils.toJsonString(newsListParams) + ChangeCityColumnLiveData.getInstance().value,
            modelClass
        ) as BaseNewsListViewModel
    // Set after the key has been built, so in this call the flag has no effect on which view model
    // is found.
    if (BaseApplication.sAppId == "122") {
        newsListParams.isSpecialApp = true
    }
    // Bottom padding of 45.vdp is used only inside the pager; a standalone list gets 0.dp.
    var bottom = 0.dp
    if (inPager) {
        bottom = 45.vdp
    }
    // Example: outer ON_RESUMED, inPager true, currentPage 2, pageIndex 1 gives ON_PAUSED; with
    // currentPage 1 it gives ON_RESUMED. Any outer status other than ON_RESUMED gives ON_PAUSED.
    val status = derivedStateOf {
        return@derivedStateOf if (listStatus.value == ComposableStatus.ON_RESUMED) {
            return@derivedStateOf if (inPager) {
                if (state != null && state.currentPage != pageIndex) {
                    ComposableStatus.ON_PAUSED
                } else {
                    ComposableStatus.ON_RESUMED
                }
            } else {
                ComposableStatus.ON_RESUMED
            }
        } else ComposableStatus.ON_PAUSED

    }
    // The lambda after status opens NoNetworkActivity from the hosting activity.
    NewsListComposable(
        bottom,
        viewModel,
        newsListParams,
        status,
        {
            currentContext.startActivity(Intent(currentContext, NoNetworkActivity::class.java))

        },
        // A 新湖南号 account's item shows its account above it.
        lazyColumnItemWrapper = { model, itemContent ->
            XinHuNanHaoHeadComposable((model as? BaseViewModel)?.router, Color.White) { itemContent(model) }
        }
    )
}

/**
 * Returns false for the leader-related/zhuanti list and read history, which must match exactly,
 * and for my favorite, matched ignoring case. Every other classType is regular.
 */
private fun isRegularChannel(classType: String): Boolean {
    return if (NewsListStringType.LEADER_RELATED_NEWS_AND_ZHUANGTI_TAG_NEWS_LIST.value == classType ||
        NewsListStringType.READ_HISTORY.value == classType) {
        false
    } else !NewsListStringType.MY_FAVORITE.value.equals(classType, ignoreCase = true)
}

/**
 * Returns true when classType is "url" or "1", ignoring case, and subtitle is non-null and
 * non-empty. A null classType is never equal to either value, so it returns false.
 */
fun isWebPageParams(newsListParams: NewsListParams): Boolean {
    return (newsListParams.classType.equals("url", ignoreCase = true)
            || newsListParams.classType.equals("1", ignoreCase = true))
            && !TextUtils.isEmpty(newsListParams.subtitle)
}
