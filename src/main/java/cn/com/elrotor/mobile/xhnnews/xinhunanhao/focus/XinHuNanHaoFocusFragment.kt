/*
 * Shows a Compose screen inside a Fragment that displays a login prompt, a screen for choosing
 * accounts to follow, or a news list, all backed by one shared XinHuNanHaoFocusComposableModel.
 * onCreateView gets the model from the activity-scoped ViewModelProvider and builds a ComposeView.
 * The ComposeView's content branches on BaseApplication.sIsXinhunan, on loginState and on whether
 * the first item's shList is empty. RxBus handlers are registered in onResume and unregistered in
 * onDestroy, and they feed item-removal, login and focus-change events back into the model.
 * statusState, set in onPause, onResume and setUserVisibleHint, tells the news list whether the
 * page is visible.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.composables.VocAndroidView
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListComposable
import cn.com.elrotor.composebase.newslist.basenewslist.events.receive.RemoveRecyclerviewItemEvent
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.interoperability.FragmentView
import cn.com.elrotor.composebase.theme.ThemeWrapper
import cn.com.elrotor.composebase.tips.Tips
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.tips.NoNetworkActivity
import cn.com.elrotor.mobile.common.actionbar.ActionBarParams
import cn.com.elrotor.mobile.common.actionbar.views.ActionBar
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.event.XinHuNanHaoFocusChangeEvent
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.selectfocus.XinHuNanHaoSelectFocusFragment
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.head.XinHuNanHaoHeadComposable

class XinHuNanHaoFocusFragment : Fragment() {

    /**
     * Assigned in onCreateView, which runs before onResume registers the event handlers, so the !!
     * dereferences in the handlers depend on that order.
     */
    var composableModel: XinHuNanHaoFocusComposableModel? = null
    /**
     * Kept so onDestroy can clear the ComposeView's children and drop the reference.
     */
    private var composeView : View? = null

    // 标记建议三种生命周期状态::是否停留在本fragment
    private val statusState = mutableStateOf(ComposableStatus.ON_CREATE)

    /**
     * Read at construction and again in every onResume; onLoginEvent does not touch it, so the
     * screen leaves the login prompt only after the next resume.
     */
    private val loginState = mutableStateOf(SharedPreferencesTools.isLogin())
    /**
     * Used only by the login button, to open the login flow.
     */
    private val loginService = VocServiceLoader.load(ILoginService::class.java)
    /**
     * Shown only when sIsXinhunan is true and loginState is false; requireContext in the click
     * handler throws if the fragment is detached when tapped.
     */
    @Composable
    fun FocusNoLoginComposable() {
        // 未登录
        Column(
            modifier = Modifier
                .fillMaxSize()
                .fillMaxWidth()
                .padding(top = 100.dimenDp()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.mipmap.tips_no_login_xhnh),
                contentDescription = null,
                modifier = Modifier
                    .width(210.dimenDp())
                    .height(210.dimenDp())
            )
            // A 30-high box with corner radius 15 (half its height) gives the button fully rounded
            // ends.
            Box(
                modifier = Modifier
                    .width(90.dimenDp())
                    .height(30.dimenDp())
                    .border(
                        border = BorderStroke(1.dp, Color(0xFFFFC9C9)),
                        shape = RoundedCornerShape(15.dimenDp())
                    )
                    .clickable { loginService.gotoLogin(requireContext()) },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "立即登录",
                    fontSize = 13.dimenSp(),
                    color = Color(0xFFFE6363)
                )
            }
        }
    }
    /**
     * Embeds a new XinHuNanHaoSelectFocusFragment through FragmentView; chosen when the first
     * item's shList is empty, so the user can pick accounts to follow.
     */
    @Composable
    fun SelectFocusListComposable() {
        VocAndroidView(
            modifier = Modifier
                .fillMaxSize()
                .fillMaxWidth()
                .background(Color.White),
            factory = { ctx ->
                FragmentView(
                    ctx,
                    XinHuNanHaoSelectFocusFragment()
                )
            })
    }

    /**
     * Removes the row carried by the event from the model, which drops it from the news list.
     */
    @Subscribe
    fun onRemoveRecyclerviewItemEvent(event: RemoveRecyclerviewItemEvent) {
        composableModel!!.removeBaseViewModel(event.baseViewModel)
    }

    /****
     * <p>
     * 登录事件
     */
    @Subscribe
    fun onLoginEvent(loginEvent: LoginEvent) {
        // Only a login triggers a reload; logout events are ignored here. LOADING is set before
        // refresh so Tips shows the loading state while data arrives.
        if (loginEvent.isLogin) {
            // 改变loading状态
            composableModel?.apply { viewStatus.value = ViewStatus.LOADING;refresh() }
        }
    }

    @Subscribe
    fun onFocusChangeEvent(event: XinHuNanHaoFocusChangeEvent) {
        // After any focus change, refresh rebuilds the items, which can switch the screen between
        // the selection fragment and the news list.
        composableModel?.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Because the activity is the owner and the key is fixed, every instance of this fragment
        // in one activity shares the same model, and it survives view recreation; arguments serve
        // as default saved state.
        composableModel = ViewModelProvider(
            requireActivity(),
            SavedStateViewModelFactory(BaseApplication.INSTANCE, requireActivity(), arguments)
        ).get("XinHuNanHaoFocusFragment", XinHuNanHaoFocusComposableModel::class.java)
        composeView = ComposeView(requireContext()).apply {
            setContent {
                ThemeWrapper {
                    // Ties disposal of the composition to the destruction of the view tree's
                    // lifecycle owner instead of to detaching from the window.
                    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                    Column(modifier = Modifier
                        .fillMaxSize()
                        .fillMaxWidth()) {
                        // Only builds without sIsXinhunan get an embedded native ActionBar, with a
                        // fixed title and item array and isDisplayActionBar set to false.
                        if (!BaseApplication.sIsXinhunan) {
                            var actionBarParams = ActionBarParams()
                            actionBarParams.itemsArrayId = R.array.action_bar_config_for_hu_nan_jiao_yu_hao
                            actionBarParams.title = "湖南教育号"
                            actionBarParams.isDisplayActionBar = false
                            // The background image is set only when this resource flag is true.
                            if (resources.getBoolean(R.bool.is_show_other_topbar_bg)) {
                                actionBarParams.backgroundImageUrl = R.drawable.other_topbar_bg
                            }
                            VocAndroidView(
                                factory = { context -> ActionBar(context, actionBarParams) })
                        }
                        // Only Xinhunan builds check login and wrap the content in Tips; the else
                        // branch shows the list directly with no loading or no-network handling.
                        if (BaseApplication.sIsXinhunan) {
                            // Reading loginState.value here subscribes the composition, so the
                            // assignment in onResume causes a recomposition.
                            if (loginState.value) {
                                // 已登录显示关注列表
                                Tips(
                                    item = composableModel!!,
                                    startNoNetworkActivity = {
                                        startActivity(
                                            Intent(
                                                activity,
                                                NoNetworkActivity::class.java
                                            )
                                        )
                                    }
                                ) {
                                    //选择关注列表 or 关注列表
                                    if (composableModel!!.items.size > 0) {
                                        // Index 0 is cast to XinHuNanHaoFocusViewModel, so any
                                        // other type there throws ClassCastException; when items
                                        // is empty, Tips renders nothing inside.
                                        if ((composableModel!!.items[0] as XinHuNanHaoFocusViewModel).shList.isEmpty()) {
                                            SelectFocusListComposable()
                                        } else {
                                            // isVisible maps every status except ON_RESUMED to
                                            // ON_PAUSED, so before the first onResume the initial
                                            // ON_CREATE reaches the list as ON_PAUSED.
                                            NewsListComposable(
                                                topPadding = Dp(0f),
                                                viewModel = composableModel!!,
                                                null,
                                                isVisible = derivedStateOf { if (statusState.value == ComposableStatus.ON_RESUMED) ComposableStatus.ON_RESUMED else ComposableStatus.ON_PAUSED },
                                                {}
                                            ) { baseViewModel, content ->
                                                val router = (baseViewModel as BaseViewModel).router
                                                // Each row is wrapped in a header built from its
                                                // router, which needs the row to be a BaseViewModel.
                                                XinHuNanHaoHeadComposable(router, Color.White) {
                                                    content(baseViewModel)
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                FocusNoLoginComposable()
                            }
                        } else {
                            // 有关注数据
                            if (composableModel!!.items.size > 0) {
                                // Same decision as the Xinhunan branch: an empty shList on the
                                // first item shows the selection fragment, otherwise the news
                                // list.
                                if ((composableModel!!.items[0] as XinHuNanHaoFocusViewModel).shList.isEmpty()) {
                                    SelectFocusListComposable()
                                } else {
                                    NewsListComposable(
                                        topPadding = Dp(0f),
                                        viewModel = composableModel!!,
                                        null,
                                        isVisible = derivedStateOf { if (statusState.value == ComposableStatus.ON_RESUMED) ComposableStatus.ON_RESUMED else ComposableStatus.ON_PAUSED },
                                        {}
                                    ) { baseViewModel, content ->
                                        val router = (baseViewModel as BaseViewModel).router
                                        XinHuNanHaoHeadComposable(router, Color.White) {
                                            content(baseViewModel)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Never null here, because it was just assigned above.
        return composeView!!
    }

    override fun onDestroy() {
        super.onDestroy()
        // Handlers are removed only here, not in onPause, so events that arrive while the fragment
        // is in the background still update the model.
        RxBus.getDefault().unregister(this)
        // The ComposeView children are cleared and the field is nulled when the fragment itself is
        // destroyed, not when only its view is.
        if (composeView != null && composeView is ComposeView) {
            (composeView as ComposeView).removeAllViews()
        }
        composeView = null
    }

    override fun onPause() {
        super.onPause()
        // Makes the news list's isVisible derive ON_PAUSED.
        statusState.value = ComposableStatus.ON_PAUSED
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, and is the first point at which this fragment receives events.
        RxBus.getDefault().register(this)
        statusState.value = ComposableStatus.ON_RESUMED
        // Picks up a login finished on another screen, such as the one opened by the login button,
        // and switches from the prompt to the list.
        loginState.value=SharedPreferencesTools.isLogin()
    }
    /**
     * For pager hosts that hide this page without pausing it, this mirrors the visibility hint
     * into statusState so the list still sees paused or resumed.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            statusState.value = ComposableStatus.ON_RESUMED
        } else {
            statusState.value = ComposableStatus.ON_PAUSED
        }
    }
}
