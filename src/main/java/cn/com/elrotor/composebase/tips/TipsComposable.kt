/*
 * Picks one layout for a list screen from the model's current view status, so callers wrap their
 * real content once and let the status decide what is drawn. Loading draws either a grey skeleton
 * or a looping Lottie animation. The empty and refresh-error states draw a scrollable placeholder
 * whose refresh button calls back into the same model. Show-content, no-more-data and
 * load-more-failed all render content through DelayComposable, and the last two also show a
 * one-time toast; any status not matched here renders nothing.
 */
package cn.com.elrotor.composebase.tips

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.R
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.mvvm.composablemodel.MvvmBaseComposableModel
import cn.com.elrotor.composebase.mvvm.composablemodel.ViewStatus
import cn.com.elrotor.composebase.splashactivity.utils.DelayComposable
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * 功能: 分态视图模板
 */
@Composable
fun Tips(
    item: MvvmBaseComposableModel<*>,
    showSkeleton: Boolean = false,
    useBottomArrangement: Boolean = false,
    startNoNetworkActivity: () -> Unit,
    emptyContent: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // The branch is chosen from item.viewStatus.value at each composition, so a change of status
    // swaps the whole subtree, and effects or remembered values inside one branch leave the
    // composition when another branch is taken.
    when (item.viewStatus.value) {
        ViewStatus.LOADING -> {
            // showSkeleton is read only in this branch; it picks the grey placeholder layout over
            // the animation, and every other status ignores it.
            if (showSkeleton) {
                // The skeleton is a 180-unit banner block followed by ten 100-unit rows, 1180
                // dimenDp units tall in all, inside a column that has no scroll modifier.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    //① 上面轮播区域
                    Spacer(
                        Modifier
                            .height(dimenDp(180))
                            .fillMaxWidth()
                            .background(Color(0xFFF2F2F2))
                    )
                    // Each of the ten identical rows mimics one list entry: a text block on the
                    // left that shrinks to fit, a 10-unit gap and a 96 by 73 image block on the
                    // right, all inside 13 units of horizontal padding.
                    repeat(10) {
                        //② 列表主体
                        Row(
                            modifier = Modifier
                                .height(dimenDp(100))
                                .fillMaxWidth()
                                .padding(horizontal = dimenDp(13), vertical = 0.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            //②-1 中间逻辑
                            Column(
                                modifier = Modifier
                                    .height(dimenDp(73))
                                    .weight(1f, false), // Modifier.weight 以使得孩子子项仅部分消耗此行布局其余部分的可用
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Heights in this 73-unit column add up as 16 bar + 5 gap + 16 bar
                                // + 21 gap = 58, which leaves 15 units for the tag row, whose
                                // 12-unit bars are centred in it.
                                Spacer(
                                    Modifier
                                        .fillMaxWidth()
                                        .height(dimenDp(16))
                                        .background(Color(0xFFF2F2F2))
                                )
                                Spacer(Modifier.fillMaxWidth().height(dimenDp(5)))
                                // fillMaxWidth(0.5f) takes half the column's width, so this bar
                                // reads as a shorter second line of text.
                                Spacer(
                                    Modifier
                                        .fillMaxWidth(0.5f)
                                        .height(dimenDp(16))
                                        .background(Color(0xFFF2F2F2))
                                )
                                // The tag row after this gap uses fillMaxSize, so it takes
                                // whatever height the column has left rather than a fixed one.
                                Spacer(Modifier.fillMaxWidth().height(dimenDp(21)))
                                //②-2 标志
                                Row(
                                    modifier = Modifier.fillMaxSize(),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Three tag placeholders of 40, 20 and 30 units with two
                                    // 5-unit gaps span 100 units, starting from the left edge.
                                    Spacer(
                                        Modifier
                                            .width(dimenDp(40))
                                            .height(dimenDp(12))
                                            .background(Color(0xFFF2F2F2))
                                    )
                                    Spacer(Modifier.width(dimenDp(5)).height(dimenDp(12)))
                                    Spacer(
                                        Modifier
                                            .width(dimenDp(20))
                                            .height(dimenDp(12))
                                            .background(Color(0xFFF2F2F2))
                                    )
                                    Spacer(Modifier.width(dimenDp(5)).height(dimenDp(12)))
                                    Spacer(
                                        Modifier
                                            .width(dimenDp(30))
                                            .height(dimenDp(12))
                                            .background(Color(0xFFF2F2F2))
                                    )
                                }
                            }
                            //②-3 中间空白
                            Spacer(Modifier.width(dimenDp(10)).height(dimenDp(73)))
                            //②-4 最右边图片
                            Spacer(
                                Modifier
                                    .width(dimenDp(96))
                                    .height(dimenDp(73))
                                    .background(Color(0xFFF2F2F2))
                            )
                        }
                    }
                }
            } else {
                // 正在加载中,显示加载动画
                Column(
                    modifier = Modifier.width(dimenDp(180)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    //lottie 本地文件
                    if (ComposeBaseApplication.sIsXinhunan) {
                        //加载动态图
                        val composition by rememberLottieComposition(
                            LottieCompositionSpec.RawRes(R.raw.xhn_loading)
                        )
                        // rememberLottieComposition yields null until the raw resource is parsed,
                        // and animateLottieCompositionAsState then drives progress from 0 to 1
                        // repeatedly because of IterateForever.
                        val progress by animateLottieCompositionAsState(
                            composition,
                            iterations = LottieConstants.IterateForever
                        )
                        // LottieAnimation draws the frame for the given progress; when sIsXinhunan
                        // is false, this whole 180-unit-wide column holds nothing.
                        LottieAnimation(
                            composition = composition,
                            progress = progress
                        )
                    }
                }
            }
        }
        // emptyContent, when given, fully replaces the default empty placeholder, and no other
        // status uses it.
        ViewStatus.EMPTY -> {
            if (emptyContent == null) {
                // The single-item LazyColumn scrolls and, through
                // rememberNestedScrollInteropConnection, shares nested scrolling with a View-based
                // parent; useBottomArrangement set to true stacks the item at the top, while false
                // centres it.
                LazyColumn(
                    modifier = Modifier
                        .nestedScroll(rememberNestedScrollInteropConnection())
                        .fillMaxSize(),
                    verticalArrangement = if (useBottomArrangement) Arrangement.Top else Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    //① 占位图片,如果图片太大可能占位不显示
                    item {
                        // FillBounds stretches the no-data image to exactly 210 by 210 units,
                        // ignoring the image's aspect ratio.
                        Image(
                            painter = painterResource(R.mipmap.tips_no_data),
                            contentDescription = "",
                            modifier = Modifier
                                .width(dimenDp(210))
                                .height(dimenDp(210)),
                            contentScale = ContentScale.FillBounds,
                        )
                        //② 刷新按钮
                        Button(
                            onClick = { item.refresh() },
                            shape = RoundedCornerShape(23.dp),
                            border = BorderStroke(3.dp, Color.Red),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = Color.White,
                                contentColor = Color.Red
                            )
                        ) {
                            // Tapping this button calls item.refresh() on the same model whose
                            // status chose this branch; it is sized by its text, unlike the fixed
                            // 90 by 30 buttons in the error state, and its 3 dp border uses dp
                            // directly rather than dimenDp.
                            Text(stringResource(R.string.newslist_tips_refresh))
                        }
                    }
                }
            } else {
                // The caller's emptyContent gets no refresh button or scroll wrapper from Tips, so
                // any retry it offers is its own.
                emptyContent()
            }
        }
        // In the normal state content is wrapped in DelayComposable, the same wrapper the two
        // paging statuses below use.
        ViewStatus.SHOW_CONTENT -> {
            DelayComposable {
                content()
            }
        }
        // Content stays on screen in this status, and the status only adds a toast after it.
        ViewStatus.NO_MORE_DATA -> {
            DelayComposable {
                content()
            }
            // Shown once each time the list enters this status.
            LaunchedEffect(Unit) {
                // The toast uses the application context from ComposeBaseApplication.sApplication,
                // and its text is a fixed escaped string rather than a string resource; since the
                // effect key is Unit, recompositions while the status stays the same do not show
                // it again.
                Toast.makeText(
                    ComposeBaseApplication.sApplication,
                    "\u6ca1\u6709\u66f4\u591a\u4e86",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        // A failed refresh replaces content entirely with a no-network placeholder offering two
        // actions, unlike LOAD_MORE_FAILED below, which keeps the content and only shows a toast.
        ViewStatus.REFRESH_ERROR -> {
            // The scroll and arrangement setup matches the default empty state, so
            // useBottomArrangement acts the same way here.
            LazyColumn(
                modifier = Modifier
                    .nestedScroll(rememberNestedScrollInteropConnection())
                    .fillMaxSize(),
                verticalArrangement = if (useBottomArrangement) Arrangement.Top else Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item {
                    // This image uses the same 210 by 210 FillBounds sizing as the no-data image,
                    // with the no-network picture instead.
                    Image(
                        painter = painterResource(R.mipmap.tips_no_network),
                        contentDescription = "",
                        modifier = Modifier
                            .width(dimenDp(210))
                            .height(dimenDp(210)),
                        contentScale = ContentScale.FillBounds,
                    )
                    //② 刷新按钮
                    Button(
                        onClick = { item.refresh() },
                        modifier = Modifier.width(dimenDp(90)).height(dimenDp(30)),
                        shape = RoundedCornerShape(dimenDp(23)),
                        border = BorderStroke(dimenDp(1), Color.Red),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color.White,
                            contentColor = Color.Red
                        )
                    ) {
                        // This button retries through item.refresh(); both buttons in this state
                        // are fixed at 90 by 30 units with 23-unit rounded corners and a 1-unit
                        // border.
                        Text(stringResource(R.string.newslist_tips_refresh))
                    }
                    // This 10 by 10 unit spacer keeps the retry and settings buttons apart.
                    Spacer(Modifier.height(dimenDp(10)).width(dimenDp(10)))
                    //③ 前往设置
                    Button(
                        onClick = { startNoNetworkActivity() },
                        modifier = Modifier.width(dimenDp(90)).height(dimenDp(30)),
                        shape = RoundedCornerShape(dimenDp(23)),
                        border = BorderStroke(dimenDp(1), Color.Gray),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color.White,
                            contentColor = Color.Gray
                        )
                    ) {
                        // The settings button calls startNoNetworkActivity, the only place Tips
                        // uses that callback, and its grey colours set it apart from the red retry
                        // button.
                        Text(stringResource(R.string.newslist_tips_settings))
                    }
                }
            }
        }
        ViewStatus.LOAD_MORE_FAILED -> {
            // As with NO_MORE_DATA, content stays visible underneath the toast.
            DelayComposable {
                content()
            }
            // Like the NO_MORE_DATA toast, shown once per entry into this status. Its text comes
            // straight from item.errorMessage.
            LaunchedEffect(Unit) {
                // The message is read when the effect first runs, so a later change to
                // item.errorMessage while the status stays LOAD_MORE_FAILED shows no new toast.
                Toast.makeText(
                    ComposeBaseApplication.sApplication,
                    item.errorMessage,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        else -> {
        }
    }
}
