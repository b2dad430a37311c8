/*
 * Shows a screen where the user picks accounts to follow from a three-column grid of
 * recommendations, then follows every picked one with a single button press. onCreateView gets a
 * list model shared across the host activity and builds a ComposeView whose content nests
 * FocusList inside SelectFocusContent, which stacks a header, the grid and the bottom bar inside
 * the Tips wrapper. Tapping a card flips that item's focused flag; the bottom button reads those
 * flags, joins the ids, calls apiFocus and, on success, posts a change event on RxBus. Lifecycle
 * callbacks pass pause and resume to the model.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.selectfocus

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.tips.Tips
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.IXinHuNanHaoService
import cn.com.elrotor.mobile.base.tips.NoNetworkActivity
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.event.XinHuNanHaoFocusChangeEvent
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.XinHuNanHaoRecommendItemViewModel
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.xhnhimage.ComposeImageViewComposable
import kotlinx.coroutines.launch

class XinHuNanHaoSelectFocusFragment : Fragment() {

    /**
     * Holds the ComposeView returned from onCreateView so onDestroy can clear its children and
     * drop the reference.
     */
    var composeView: View? = null
    /**
     * Assigned in onCreateView before any content is set; FocusList and SelectFocusContent
     * dereference it with !!, so they depend on that order.
     */
    var viewModel: XinHuNanHaoSelectFocusListComposableModel? = null

    /**
     * Bottom bar: a thin divider, a 9-unit spacer, then the follow-all button. The button reads
     * ids from the shared model's items rather than from local state, so whatever the grid toggled
     * is exactly what gets sent.
     */
    @Composable
    fun FocusBottomComposable() {
        // This scope belongs to the composable's place in the composition, so leaving the
        // composition cancels any follow request still running in it.
        val coroutineScope = rememberCoroutineScope()
        val context = LocalContext.current
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5f.dp)
                .background(Color(0xFFEEF0F2))
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimenDp(9))
        )
        val shape = RoundedCornerShape(dimenDp(3))
        Box(
            modifier = Modifier
                .width(dimenDp(153))
                .height(dimenDp(32))
                .background(
                    brush = Brush.horizontalGradient(
                        listOf(
                            Color(0xFFFF583A),
                            Color(0xFFFF3028)
                        )
                    ), shape = shape
                )
                .clickable {
                    coroutineScope.launch {
                        // Comma-separated ids of all selected items
                        var ids = ""
                        // Only XinHuNanHaoRecommendItemViewModel entries count, which matches what
                        // the grid renders. Example: focused items with ids "12", "", null and
                        // "34" plus an unfocused "56" give ids = "12,34".
                        viewModel?.items?.forEach { item ->
                            if (item is XinHuNanHaoRecommendItemViewModel) {
                                if (item.focused.value) {
                                    item.id?.run {
                                        if (isNotEmpty()) {
                                            // The first id is taken as is and each later one is
                                            // appended after a comma, so the result never starts
                                            // or ends with a comma.
                                            ids = if (ids.isEmpty()) {
                                                this
                                            } else {
                                                "${ids},${this}"
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // With nothing selected, a short toast says no follow was chosen and no
                        // request is sent.
                        if (ids.isEmpty()) {
                            Toast.makeText(context, "未选中关注", Toast.LENGTH_SHORT).show()
                            return@launch
                        }
                        // The service is looked up through VocServiceLoader on each click, and the
                        // joined ids are passed together with the fixed second argument 1.
                        val response = VocServiceLoader.load(IXinHuNanHaoService::class.java).apiFocus(ids, 1)
                        // A statecode of 1 counts as success. The posted event carries no data, so
                        // listeners have to reload whatever they show. Any other code shows the
                        // server message in a toast, or an empty toast when the message is null.
                        if (response.statecode == 1) {
                            RxBus.getDefault().post(XinHuNanHaoFocusChangeEvent())
                        } else {
                            Toast.makeText(context, response.message ?: "", Toast.LENGTH_SHORT).show()
                        }
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            Text(text = "一键关注", color = Color.White, fontSize = dimenSp(15))
        }
    }

    /**
     * Lays out the shared model's items in three fixed columns, with 8-unit gaps in both
     * directions.
     */
    @Composable
    fun FocusList() {
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            verticalArrangement = Arrangement.spacedBy(dimenDp(8)),
            horizontalArrangement = Arrangement.spacedBy(dimenDp(8))
        ) {
            // Entries that are not XinHuNanHaoRecommendItemViewModel draw nothing, but they still
            // get a grid cell, which stays empty.
            items(viewModel!!.items) { item ->
                if (item is XinHuNanHaoRecommendItemViewModel) {
                    Box(
                        modifier =
                        Modifier.width(dimenDp(93))
                            .height(dimenDp(119))
                            .background(Color(0xFFFCFCFC))
                            .border(
                                BorderStroke(0.4f.dp, Color(0xFFEDEEF0)),
                                shape = RoundedCornerShape(dimenDp(3))
                            )
                            .clickable {
                                // Tapping anywhere on the card flips the flag that both the corner
                                // icon and the follow-all button read.
                                item.focused.value = !item.focused.value
                            },
                        contentAlignment = Alignment.TopEnd
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Column(
                                modifier = Modifier
                                    .width(dimenDp(98))
                                    .height(dimenDp(143))
                                    .background(Color.White, RoundedCornerShape(dimenDp(3)))
                                    .padding(top = dimenDp(17), bottom = dimenDp(13)),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // A null imageUrl is passed as an empty string, and the head
                                // placeholder mipmap is given for both resource arguments.
                                ComposeImageViewComposable(
                                    item.imageUrl ?: "",
                                    dimenDp(38),
                                    dimenDp(38),
                                    R.mipmap.xhnh_head_placeholder,
                                    R.mipmap.xhnh_head_placeholder,
                                    true
                                )
                                Text(
                                    text = item.title ?: "",
                                    modifier = Modifier.padding(top = dimenDp(9)),
                                    color = Color.Black,
                                    fontSize = dimenSp(12),
                                )
                                // weight(1f) lets the subtitle take whatever height is left in the
                                // 143-unit column after the avatar, the title and the 13-unit
                                // bottom padding.
                                Text(
                                    text = item.subtitle ?: "",
                                    modifier = Modifier
                                        .padding(
                                            start = dimenDp(6),
                                            top = dimenDp(4),
                                            end = dimenDp(6),
                                        )
                                        .weight(1f),
                                    color = Color(0xFF92959A),
                                    fontSize = dimenSp(9),
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                        // Drawn after the Column, so with TopEnd alignment the icon sits over the
                        // card's top-right corner, inset by 9 units on each side.
                        Box(
                            modifier = Modifier.padding(top = dimenDp(9), end = dimenDp(9)),
                        ) {
                            // The on or off icon follows the same focused value that the card's
                            // click toggles.
                            Image(
                                painter = painterResource(id = if (item.focused.value) R.mipmap.ic_xhnh_focus_on else R.mipmap.ic_xhnh_focus_off),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(dimenDp(12))
                                    .height(dimenDp(12))
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the model and a callback that opens NoNetworkActivity to Tips. Inside it, the header
     * row, the caller's content and the bottom bar are stacked in a column with 13-unit padding.
     */
    @Composable
    fun SelectFocusContent(content: @Composable () -> Unit) {
        Tips(
            item = viewModel!!,
            startNoNetworkActivity = {
                startActivity(
                    Intent(
                        activity,
                        NoNetworkActivity::class.java
                    )
                )
            }) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(all = dimenDp(13)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = dimenDp(9)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.mipmap.icon_title),
                        contentDescription = null,
                        modifier = Modifier
                            .width(dimenDp(9))
                            .height(dimenDp(9))
                    )
                    Text(
                        text = "推荐关注",
                        modifier = Modifier
                            .padding(start = dimenDp(3))
                            .weight(1f),
                        color = Color.Black,
                        fontSize = dimenSp(15),
                        fontWeight = FontWeight.Bold
                    )
                    Text(
                        text = "查看全部",
                        modifier = Modifier
                            .padding(end = dimenDp(3))
                            .clickable {
                                // View all opens the focus list activity through the service,
                                // passing the argument "0" as given.
                                VocServiceLoader.load(IXinHuNanHaoService::class.java).startXinHuNanHaoFocusListActivity("0")
                            },
                        color = Color(0xFF545454),
                        fontSize = dimenSp(12)
                    )
                    Image(
                        painter = painterResource(id = R.mipmap.icon_live_arrow),
                        contentDescription = null,
                        modifier = Modifier
                            .width(dimenDp(4))
                            .height(dimenDp(7)),
                        contentScale = ContentScale.Crop
                    )
                }
                // weight(1f) gives the grid all the height left after the header and the bottom
                // bar, which keeps the bar pinned to the bottom.
                Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                    content()
                }
                FocusBottomComposable()
            }
        }
    }

    // True only if this fragment and all of its parents are resumed and visible to the user
    fun isUserVisible(): Boolean {
        var parent: Fragment? = this
        do {
            if (!parent!!.userVisibleHint || !parent.isResumed) {
                return false
            }
            parent = parent.parentFragment
        } while (parent != null)
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The model is scoped to the host activity under a fixed key, so every instance of this
        // fragment in the same activity shares one model and its items. The fragment's arguments
        // are handed to the factory as saved-state defaults.
        viewModel = ViewModelProvider(
            requireActivity(),
            SavedStateViewModelFactory(
                BaseApplication.INSTANCE,
                requireActivity(),
                arguments
            )
        ).get("XinHuNanHaoSelectFocusFragment",
            XinHuNanHaoSelectFocusListComposableModel::class.java
        )

        composeView = ComposeView(requireContext()).apply {
            setContent {
                // Ties disposal of the composition to the destruction of the view tree's
                // lifecycle, not to the fragment being detached.
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
                )
                // The model receives a scope from this composition, and it is reassigned whenever
                // this lambda recomposes. Work launched in it is cancelled when the composition is
                // disposed.
                viewModel!!.scope = rememberCoroutineScope()
                SelectFocusContent {
                    FocusList()
                }
            }
        }
        return composeView
    }

    /**
     * Clears the ComposeView's children and drops the reference, so the fragment no longer holds
     * the view after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        composeView?.run {
            if (this is ComposeView) {
                removeAllViews()
            }
            composeView = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Every pause is forwarded to the model, whatever the fragment's visibility.
        viewModel?.pause()
    }

    override fun onResume() {
        super.onResume()
        // A resume reaches the model only when this fragment and every ancestor are resumed and
        // user-visible. A fragment that is resumed while hidden behind an invisible parent pauses
        // the model instead.
        if (isUserVisible()) {
            viewModel?.onResume()
        } else {
            viewModel?.pause()
        }
    }
}
