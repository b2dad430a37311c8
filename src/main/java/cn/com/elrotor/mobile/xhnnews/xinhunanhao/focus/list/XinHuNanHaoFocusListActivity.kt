/*
 * Shows a full-screen Compose list of Xinhunanhao accounts, in general mode ("0") or followed mode
 * ("1") as chosen by the "type" intent extra. onCreate reads the mode, gets a saved-state view
 * model kept under a separate key for each mode, and gives it a coroutine scope from the
 * composition. It then composes the header around the list. The list reads items, refresh state
 * and paging from the view model and writes its grid state back into it. Focus-change events
 * arrive through RxBus between register in onCreate and unregister in onDestroy.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.composables.ImmersionComposable
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.theme.ThemeWrapper
import cn.com.elrotor.composebase.tips.Tips
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.IXinHuNanHaoService
import cn.com.elrotor.mobile.base.tips.NoNetworkActivity
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.event.XinHuNanHaoFocusChangeEvent
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.XinHuNanHaoRecommendItemViewModel

class XinHuNanHaoFocusListActivity: AppCompatActivity() {
    /**
     * Assigned in onCreate before setContent, so the composables' non-null assertions depend on
     * onCreate having run first.
     */
    private var viewModel: XinHuNanHaoFocusListComposableModel? = null
    /**
     * "0" selects the general list and "1" the followed list; it stays "0" when the intent carries
     * no "type" extra.
     */
    private var focusType: String = "0"
    /**
     * Empty state: tapping the 210dp image calls refresh, which acts as a retry.
     */
    @Composable
     fun EmptyFocusComposable() {
        Box(modifier = androidx.compose.ui.Modifier.fillMaxSize(), contentAlignment = androidx.compose.ui.Alignment.Center) {
            Image(painter = painterResource(id = R.mipmap.tips_no_xhnh_focus),
                contentDescription = null,
                modifier = androidx.compose.ui.Modifier
                    .width(dimenDp(210))
                    .height(dimenDp(210))
                    .clickable { viewModel?.refresh() })
        }
    }
    /**
     * Wraps the list in Tips, which receives a callback that opens NoNetworkActivity;
     * swipe-to-refresh passes an empty indicator lambda, so no built-in indicator is drawn.
     */
    @Composable
     fun FocusList() {
        Tips(item = viewModel!!, startNoNetworkActivity = {
            startActivity(Intent(this@XinHuNanHaoFocusListActivity, NoNetworkActivity::class.java))
        }, content = {
            cn.com.elrotor.composebase.swiperefreshlayout.SwipeRefreshLayout(refreshing = viewModel!!.isRefreshing, modifier = androidx.compose.ui.Modifier.fillMaxSize(), indicator = { }, onRefresh = {
                viewModel!!.refresh()
            }, content = {
                val lazyGridState = androidx.compose.foundation.lazy.grid.rememberLazyGridState()
                viewModel!!.scrollState = lazyGridState
                if (viewModel!!.items.isNotEmpty()) {
                    // The same list object backs both the item count and the lookups below, so
                    // count and index stay consistent within one composition.
                    val list = viewModel!!.items
                    // A single cell spans the whole cross-axis size, so the grid lays out one
                    // column; for example, an availableSize of 1080 yields [1080].
                    androidx.compose.foundation.lazy.grid.LazyVerticalGrid(columns = object : androidx.compose.foundation.lazy.grid.GridCells {
                        override fun Density.calculateCrossAxisCellSizes(
                            availableSize: Int,
                            spacing: Int
                        ): List<Int> {
                            return listOf(availableSize)
                        }
                    }, state = lazyGridState) {
                        // Appends the item's position from indexOf to lazyColumnItemsKey, so two
                        // items sharing a key string but at different positions get distinct keys,
                        // such as "a::0" and "a::3".
                        items(count = list.size, key = {
                            list[it].lazyColumnItemsKey + "::" + viewModel!!.items.indexOf(
                                list[it]
                            )
                        }) {
                            // The cast throws if an item is not a
                            // XinHuNanHaoRecommendItemViewModel; focusType is passed so the item
                            // knows which mode it is in.
                            FocusItemComposable(item = list[it] as XinHuNanHaoRecommendItemViewModel,focusType)
                        }
                        // The footer slot always exists, but it shows the loading text only while
                        // hasMoreData is true.
                        item {
                            if (viewModel!!.hasMoreData()) {
                                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                                    androidx.compose.material.Text(text = "加载中，请稍候...", modifier = androidx.compose.ui.Modifier.padding(dimenDp(13)), color = androidx.compose.ui.graphics.Color.Unspecified, fontSize = dimenSp(14))
                                }
                            }
                        }
                    }
                    // Watches the grid state and asks the view model for the next page when
                    // scrolling reaches the end.
                    cn.com.elrotor.composebase.newslist.basenewslist.composables.LoadMoreListHandler(state = lazyGridState) {
                        viewModel!!.loadNextPage()
                    }
                    // Keyed on isRefreshing, so the effect restarts each time the flag flips, and
                    // it scrolls to the first item only when the flag becomes true.
                    LaunchedEffect(key1 = viewModel!!.isRefreshing, block = {
                        if (viewModel!!.isRefreshing) {
                            lazyGridState.scrollToItem(0, 0)
                        }
                    })
                }else{
                    // Shown whenever items is empty, including before the first load completes.
                    EmptyFocusComposable()
                }
            })
        })
    }
    fun getColumnCount():Int{
        return  3
    }

    /**
     * Builds a 40dp top bar with a back button, a centred title and, in followed mode, a shortcut
     * button, and places the given content below it.
     */
    @Composable
     fun PageHeadComposable(content: @Composable() () -> Unit) {
        // Cast to Activity in the back handler, which holds here because the composition is hosted
        // by this activity.
        var context = LocalContext.current
        Column(
            modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = androidx.compose.ui.Alignment.Start
        ){
            Box(modifier = androidx.compose.ui.Modifier
                .fillMaxWidth()
                .height(dimenDp(40))
                .padding(start = dimenDp(10), end = dimenDp(10)),
                contentAlignment = androidx.compose.ui.Alignment.CenterStart) {
                Image(painter = painterResource(id = R.mipmap.icon_back),
                    contentDescription = null,
                    modifier = androidx.compose.ui.Modifier
                        .width(dimenDp(20))
                        .height(dimenDp(20))
                        .clickable(onClick = {
                            (context as Activity).finish()
                        })
                )
                Text(text =if (focusType=="0") "新湖南号" else "我的关注", fontSize = dimenSp(15),
                    textAlign =androidx.compose.ui.text.style.TextAlign.Center,
                    modifier =  androidx.compose.ui.Modifier.fillMaxWidth(),
                    color = Color(0xFF191F24)
                )
                // Only followed mode shows the button, which opens this screen again in general
                // mode through the loaded IXinHuNanHaoService.
                if(focusType=="1"){
                    Image(painter = painterResource(id = R.mipmap.ic_xhnh_found_more),
                        contentDescription = null,
                        modifier = androidx.compose.ui.Modifier
                            .width(dimenDp(64))
                            .height(dimenDp(21))
                            .align(androidx.compose.ui.Alignment.CenterEnd)
                            .clickable {
                                // 打开新湖南号列表
                             VocServiceLoader.load(IXinHuNanHaoService::class.java).startXinHuNanHaoFocusListActivity("0");
                            }
                    )
                }
            }
            content()
        }
    }

    /**
     * RxBus delivers this only while the activity is registered, and general mode ignores the
     * event.
     */
    @Subscribe
    fun onFocusChangeEvent(event: XinHuNanHaoFocusChangeEvent){
        //关注的时候 只加载关注
        if ("1" == focusType) {
            viewModel?.refresh()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        focusType = intent.getStringExtra("type") ?: "0"
        // These become the saved-state defaults, so the view model can read "type" from its
        // SavedStateHandle.
        val args = Bundle()
        args.putString("type", focusType)
        // Including focusType in the key keeps a separate view model instance for each mode in
        // this activity's store.
        viewModel=ViewModelProvider(this,SavedStateViewModelFactory(BaseApplication.INSTANCE, this,args)).get("XinHuNanHaoFocusListFragment_${focusType}",XinHuNanHaoFocusListComposableModel::class.java)
        setContent {
            ImmersionComposable(){
                ThemeWrapper {
                    // This scope is cancelled when the composition leaves, so view model work
                    // launched in it ends with the UI.
                    val coroutineScope = rememberCoroutineScope()
                    viewModel!!.scope =coroutineScope
                    PageHeadComposable(){
                        FocusList()
                    }
                }

            }
        }

        // Paired with unregister in onDestroy, so events stop reaching the activity once it is
        // destroyed.
        RxBus.getDefault().register(this)
    }
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

}
