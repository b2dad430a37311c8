/*
 * Draws one vote card in the news list with Jetpack Compose, and holds the network calls and small
 * helpers that the card's taps trigger. VoteComposable lays out the header, the optional
 * description and link, and the footer, then hands the options to PKVotesViewComposable for type 0
 * votes or to VotesViewComposable for any other type. Both option views keep a pair of visibility
 * states, one for before voting and one for after. On a vote they mark the vote id in
 * SharedPreferencesTools, set the chosen VoteItem.checked flags, and call voteNews, which builds
 * the request from those same flags. The footer's like, comment and share icons lead to addZan,
 * showComments and shareVote.
 */
package com.evnedor.wxhn.newslist.home.views.vote

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.dimen.px2dp
import cn.com.elrotor.composebase.dimen.textSizeSp
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.theme.VocTheme
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.router.comment.CommentShowCallBack
import cn.com.elrotor.mobile.common.router.comment.ICommentService
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import com.evnedor.wxhn.newslist.home.api.xhnrmt.NewsListModuleXhnRmtApiInterface
import cn.com.elrotor.mobile.video.VideoPlayer
import com.evnedor.wxhn.newslist.R
import com.elrotor.xhn.social_sdk_library.CustomShare
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Builds one card from item. item.enabled decides the styling: when it is false the card gets 10dp
 * of top padding, a different background, up to 100 lines of text instead of 2, and no like,
 * comment or share row. item.pageIndex picks the status text in the footer, and item.type picks
 * the option view.
 */
@SuppressLint("UnusedTransitionTargetStateParameter", "UnrememberedMutableState")
@ExperimentalFoundationApi
@Composable
fun VoteComposable(item: VoteComposableModel) {
    val context = LocalContext.current
    // This runs on every composition. When the vote id is marked as voted, each option's checked
    // flag is set from its stored per-item flag, so the result views can highlight the user's
    // earlier choice even when the model object has been rebuilt.
    if (SharedPreferencesTools.isNewsVote(item.id)) {
        item.items?.forEach {
            it.checked.value =
                SharedPreferencesTools.isNewsVoteItemChecked(item.id, it.itemId)
        }
    }

    VocTheme {
        Column(
            modifier = Modifier
                .padding(
                    top = if (!item.enabled) {
                        dimenDp(10)
                    } else 0.dp
                )
                .background(if (item.enabled) Color.White else Color(0xFFF9FAF9))
        ) {
            Box(
                modifier = Modifier
                    .padding(start = dimenDp(13), end = dimenDp(13))
                    .fillMaxWidth()
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = dimenDp(8))
                ) {
                    // textSizeSp scales the 15sp base by the global text-size progress. The !!
                    // means that progress must already hold a value before any card is composed,
                    // otherwise composition throws. The same holds for every textSizeSp call
                    // below.
                    val title = buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                fontSize = textSizeSp(15, BaseApplication.sTextSizeProgress.value!!.toInt()),
                                color = Color(0xFF333333)
                            )
                        ) {
                            append(item.title)
                        }
                    }
                    // The header and the description both open item.router. indication = null
                    // removes the press ripple.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                IntentUtil.startActivityByRouter(context, item.router)
                            }
                    ) {
                        Image(
                            painter = painterResource(id = R.mipmap.ic_vote_im_small),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(top = dimenDp(2))
                                .size(dimenDp(11))
                        )
                        // The icon and the text share one Box and overlap. The two leading spaces
                        // move the first line of the title to the right of the 11dp icon drawn at
                        // the top left.
                        Text(
                            buildAnnotatedString { append("  "); append(title) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.Center)
                                .background(Color.Transparent),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = if (item.enabled) 2 else 100
                        )
                    }
                    // A non-empty description goes under the title. With no description, a 10dp
                    // spacer keeps the same gap before the options.
                    if (item.desc.isNullOrEmpty().not()) {
                        item.desc?.let { desc ->
                            Text(
                                desc,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = dimenDp(6))
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) {
                                        IntentUtil.startActivityByRouter(context, item.router)
                                    },
                                lineHeight = dimenSp(20),
                                maxLines = if (item.enabled) 2 else 100,
                                overflow = TextOverflow.Ellipsis,
                                fontSize = textSizeSp(13, BaseApplication.sTextSizeProgress.value!!.toInt()),
                                color = Color(0xFF666666)
                            )
                        }
                    } else {
                        Spacer(
                            modifier = Modifier
                                .height(dimenDp(10))
                        )
                    }
                }
            }

            // Options are drawn only when the list has at least one entry. The PK view reads
            // indexes 0 and 1 directly, so a type 0 vote must carry at least two items.
            if (item.items.isNullOrEmpty().not()) {
                if (item.type == 0) {
                    PKVotesViewComposable(item)
                } else {
                    VotesViewComposable(item)
                }
            }

            // 投票额外信息
            if (item.linkRouter != null) {
                // && binds tighter than ||, so the gap appears for any PK vote, or for a disabled
                // vote whose pageIndex is 2. For example, an enabled type 1 vote with pageIndex 2
                // gets no gap here.
                if (item.type == 0 || !item.enabled && item.pageIndex == 2) {
                    Spacer(
                        modifier = Modifier
                            .height(dimenDp(10))
                            .fillMaxWidth()
                    )
                }
                // This line uses dimenSp and does not pass the text-size progress, unlike the
                // title and description.
                val link = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFF666666),
                            fontSize = dimenSp(11)
                        )
                    ) {
                        append(item.linkRouter!!.title)
                    }
                }
                // Tapping the link row opens linkRouter rather than the card's own router.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            IntentUtil.startActivityByRouter(context, item.linkRouter!!)
                        }
                ) {
                    Image(
                        painter = painterResource(id = R.mipmap.ic_vote_original),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = dimenDp(13), top = dimenDp(5))
                            .size(dimenDp(9))
                    )
                    // The link row uses the same leading-space trick as the title, so its text
                    // clears the 9dp icon. Both the icon and the text are inset 13dp from the
                    // start.
                    Text(
                        buildAnnotatedString { append("  "); append(link) },
                        modifier = Modifier
                            .padding(start = dimenDp(13), end = dimenDp(13))
                            .fillMaxWidth()
                            .align(Alignment.Center)
                            .background(Color.Transparent),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (item.enabled) 2 else 100
                    )
                }
                // Only enabled cards get a 10dp gap followed by a 1dp divider. Because background
                // comes after padding in the chain, the divider is drawn only inside the 13dp
                // insets on each side.
                if (item.enabled) {
                    Spacer(
                        modifier = Modifier
                            .height(dimenDp(10))
                            .fillMaxWidth()
                    )
                    Spacer(
                        modifier = Modifier
                            .height(dimenDp(1))
                            .fillMaxWidth()
                            .padding(start = dimenDp(13), end = dimenDp(13))
                            .background(Color(0xFFEFEFEF))
                    )
                }
                Spacer(
                    modifier = Modifier
                        .height(dimenDp(10))
                        .fillMaxWidth()
                )
            } else {
                // When there is no link, only enabled PK votes add a 10dp gap before the footer.
                if (item.type == 0 && item.enabled) {
                    Spacer(
                        modifier = Modifier
                            .height(dimenDp(10))
                            .fillMaxWidth()
                    )
                }
            }

            // This is the footer row. It gets a 10dp top gap only on disabled cards, because
            // enabled cards already end the link block with spacing.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.End)
                    .background(Color(0xFFFFFFFF))
                    .padding(
                        start = dimenDp(13),
                        top = if (!item.enabled) dimenDp(10) else 0.dp,
                        end = dimenDp(13)
                    )
            ) {
                // pageIndex 0 shows the time left until startTime, 1 shows the time left until
                // endTime, and any other value shows the fixed ended label.
                Text(
                    if (item.pageIndex == 0) {
                        DateUtil.formatRemainingTime(item.startTime) + "后开始"
                    } else if (item.pageIndex == 1) {
                        DateUtil.formatRemainingTime(item.endTime) + "后结束"
                    } else {
                        "已结束"
                    },
                    modifier = Modifier.align(Alignment.CenterVertically),
                    color = Color(0xFF9EA4A9),
                    fontSize = textSizeSp(10, BaseApplication.sTextSizeProgress.value!!.toInt())
                )
                // The weighted spacer takes all free width, which pushes the action icons to the
                // end of the row.
                Spacer(modifier = Modifier.weight(1f))
                if (item.enabled) {
                    Row(modifier = Modifier.align(Alignment.CenterVertically)) {
                        if (item.allowZan.equals("1")) {
                            // isZan is read once from preferences, keyed by tid, and then kept in
                            // memory. zanCount parses the server's string with Integer.valueOf and
                            // adds 1 when the user has liked it locally. For example, "12" with a
                            // stored like gives 13. A null zanCount gives null, so no count shows
                            // until the first tap turns it into 1. A non-numeric string makes
                            // Integer.valueOf throw.
                            val isZan = remember { mutableStateOf(SharedPreferencesTools.isNewsZan(item.tid)) }
                            var zanCount = remember {
                                mutableStateOf(item.zanCount?.let {
                                    Integer.valueOf(it) + (if (isZan.value) 1 else 0)
                                })
                            }
                            Image(
                                painter = painterResource(
                                    id = if (!isZan.value) R.mipmap.ic_xs_zan_off else R.mipmap.ic_xs_zan_on
                                ),
                                contentDescription = "bottom_zan",
                                modifier = Modifier
                                    .size(dimenDp(13))
                                    .padding(end = dimenDp(3))
                                    .align(Alignment.CenterVertically)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) {
                                        // Only the first tap does anything. It updates the icon
                                        // and count right away, before any server reply. addZan
                                        // writes the preference only on success, so after a failed
                                        // request a freshly composed card reads isNewsZan as false
                                        // again.
                                        if (!isZan.value) {
                                            isZan.value = true
                                            zanCount.value = (zanCount.value ?: 0) + 1
                                            // A null tid is sent as an empty id.
                                            addZan(item.tid ?: "")
                                        }
                                    }
                            )
                            // The count is hidden while it is null or zero.
                            if ((zanCount.value ?: 0) > 0) {
                                Text(
                                    zanCount.value.toString(),
                                    fontSize = textSizeSp(10, BaseApplication.sTextSizeProgress.value!!.toInt()),
                                    color = Color(0xFF7F7F7F),
                                    modifier = Modifier.align(Alignment.CenterVertically)
                                )
                            }
                        }
                        // The comment icon appears only when allowComment is "1". Tapping it opens
                        // the comment list dialog for item.tid.
                        if (item.allowComment.equals("1")) {
                            Image(
                                painter = painterResource(id = R.mipmap.ic_xs_comment),
                                contentDescription = "bottom_zan",
                                modifier = Modifier
                                    .padding(start = dimenDp(11), end = dimenDp(3))
                                    .size(dimenDp(11))
                                    .align(Alignment.CenterVertically)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) {
                                        showComments(item, context)
                                    }
                            )
                            // The count text is hidden only when commentCount equals "0".
                            if (!item.commentCount.equals("0")) {
                                Text(
                                    item.commentCount.toString(),
                                    fontSize = textSizeSp(10, BaseApplication.sTextSizeProgress.value!!.toInt()),
                                    color = Color(0xFF7F7F7F),
                                    modifier = Modifier.align(Alignment.CenterVertically)
                                )
                            }
                        }
                        // Every enabled card shows the share icon, whatever the allow flags say.
                        Image(
                            painter = painterResource(id = R.mipmap.ic_xs_share),
                            contentDescription = "bottom_zan",
                            modifier = Modifier
                                .padding(start = dimenDp(11))
                                .size(dimenDp(11))
                                .align(Alignment.CenterVertically)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    shareVote(item, context)
                                }
                        )
                    }
                }
            }
            // Enabled cards end with a 10dp strip and then a 4dp band, which set them apart from
            // the next list entry.
            if (item.enabled) {
                Spacer(
                    modifier = Modifier
                        .height(dimenDp(10))
                        .fillMaxWidth()
                        .background(Color(0xFFFFFFFFF))
                )
                Spacer(
                    modifier = Modifier
                        .height(dimenDp(4))
                        .fillMaxWidth()
                        .background(Color(0xFFF9F9F9))
                )
            }
        }
    }
}


/**
 * 提交投票：记录选中项并上报
 */
fun voteNews(item: VoteComposableModel) {
    // answerId joins the itemIds of the checked options with commas, in list order. For example,
    // with items 3 and 7 checked it becomes "3,7", and with nothing checked it stays "". Each
    // checked option is also stored in preferences against the vote id, and VoteComposable reads
    // those flags back to restore the selection on a later composition.
    var answerId = ""
    item.items?.forEach {
        // Callers must set the checked flags before calling voteNews. Both option views set them
        // right before they call it.
        if (it.checked.value) {
            SharedPreferencesTools.setNewsVote(item.id, it.itemId)
            answerId = if (answerId.isEmpty()) {
                answerId.plus(it.itemId)
            } else {
                answerId.plus(",").plus(it.itemId)
            }
        }
    }
    // Sent as the list module's RMT vote (voteId and the chosen itemIds).
    val params = XhnRmtApi.getCommonParams()
    // A null vote id is sent as an empty string.
    params["voteId"] = item.id ?: ""
    params["itemId"] = answerId
    // The request uses the shared common params plus voteId and itemId, and its reply goes to a
    // BaseObserver wrapping the handlers below.
    XhnRmtApi.createService(NewsListModuleXhnRmtApiInterface::class.java).vote(params).subscribe(
        BaseObserver(null, object : MvvmNetworkObserver<BaseBean> {
            // Failures are dropped. The preferences written above and the visibility states the
            // caller already flipped stay as they are, so the card keeps showing the voted layout.
            override fun onFailure(e: ResponseThrowable?) {
            }

            @SuppressLint("CheckResult")
            override fun onSuccess(t: BaseBean?, isFromCache: Boolean) {
                // applyVoteResult runs inside doOnNext on the Schedulers.io() scheduler. The
                // main-thread subscriber does nothing, so the screen only changes through state
                // that applyVoteResult updates.
                Observable.just(t).observeOn(Schedulers.io())
                    .doOnNext {
                        VoteNewsVoteResultHandler(t, item).applyVoteResult(t)
                    }
                    .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    }
            }
        })
    )
}

/**
 * 两个选项对比的 PK 投票
 */
@SuppressLint("UnusedTransitionTargetStateParameter")
@Composable
fun PKVotesViewComposable(item: VoteComposableModel) {
    // A side whose barWeight is zero or below is drawn at 0.15, so a side with no share still
    // shows a bar. For example, weights 0 and 1 become 0.15 and 1, and the left bar then takes
    // 0.15 / 1.15 ≈ 13% of the row width left after the middle spacer. barWeight must be non-null
    // for both items.
    leftWeight = if (item.items!![0]?.barWeight!! > 0f) item.items!![0]?.barWeight!! else 0.15f
    // leftWeight and rightWeight are the file-level variables that every PK card shares. Each
    // composition overwrites them, and the animated target lambdas below read whatever values they
    // hold when they run.
    rightWeight = if (item.items!![1]?.barWeight!! > 0f) item.items!![1]?.barWeight!! else 0.15f

    /**
     * 分辨率适配
     */
    val screenScale = ComposeBaseApplication.sApplication!!.resources.displayMetrics.widthPixels / 320f

    // Votes that are already cast or already ended start in BoxState.Later. They show the result
    // layout at once, with no animation. A tap moves an open vote from Before to the opposite
    // state.
    var boxState by remember {
        mutableStateOf(
            if (!SharedPreferencesTools.isNewsVote(item.id) && item.pageIndex != 2) BoxState.Before else BoxState.Later
        )
    }

    // beforeVoteState starts hidden and targets visible only for an open vote that has not been
    // cast, so the labels inside the bars fade in on first show. afterVoteState targets the
    // reverse. At start, exactly one of the two groups aims to be visible.
    val beforeVoteState = remember {
        MutableTransitionState(false).apply {
            targetState = !SharedPreferencesTools.isNewsVote(item.id) && item.pageIndex != 2
        }
    }
    val afterVoteState = remember {
        MutableTransitionState(false).apply {
            targetState = if (!SharedPreferencesTools.isNewsVote(item.id) && item.pageIndex != 2) false else true
        }
    }
    // Every animated value below follows this one transition. In Before, both sides weigh 0.5,
    // which gives equal halves. After the flip they move to leftWeight and rightWeight.
    val transition = updateTransition(boxState, label = "")
    val leftWeight1 by transition.animateFloat(label = "") { state ->
        if (state == BoxState.Before) 0.5f else leftWeight
    }
    val rightWeight1 by transition.animateFloat(label = "") { state ->
        if (state == BoxState.Before) 0.5f else rightWeight
    }
    // Heights, gap, corner radius and top padding come from the target state and are scaled by screen
    // width over 320. A 1080 px wide screen gives 3.375, so a base value of 20 becomes 67 after
    // truncation and then goes through toDp.
    val leftHeight by transition.animateDp(label = "") { state ->
        (state.height * screenScale).toInt().let { px2dp(it.toFloat()) }.dp
    }
    val rightHeight by transition.animateDp(label = "") { state ->
        (state.height * screenScale).toInt().let { px2dp(it.toFloat()) }.dp
    }
    val spaceWidth by transition.animateDp(label = "") { state ->
        (state.spaceWidth * screenScale).toInt().let { px2dp(it.toFloat()) }.dp
    }
    // The animated radius is applied only to the inner corners, where the two bars face each
    // other. The outer corners stay at 17dp.
    val rcshape by transition.animateDp(label = "") { state ->
        (state.cornerRadius * screenScale).toInt().let { px2dp(it.toFloat()) }.dp
    }
    val topPadding by transition.animateDp(label = "") { state ->
        (state.topPadding * screenScale).toInt().let { px2dp(it.toFloat()) }.dp
    }
    // isSelfVote blocks a second tap on this card as soon as the first is accepted, without
    // reading preferences again.
    val isSelfVote = remember { mutableStateOf(SharedPreferencesTools.isNewsVote(item.id)) }

    // 投票后的结果
    AnimatedVisibility(
        visibleState = afterVoteState,
        enter = expandVertically(animationSpec = spring(stiffness = 200f))
                + fadeIn(animationSpec = spring(stiffness = 200f)),
        exit = shrinkVertically(animationSpec = spring(stiffness = 200f))
                + fadeOut(animationSpec = spring(stiffness = 200f))
    ) {
        // The result labels sit above the bars. They use the same 13dp insets as the bars, so each
        // side lines up with its bar.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = dimenDp(13), end = dimenDp(13))
        ) {
            Row(modifier = Modifier.fillMaxWidth()) {
                // The labels split the width into two equal halves, independent of the bar
                // weights.
                Box(modifier = Modifier.weight(1f)) {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // Labels turn grey when the vote has ended and the user did not vote.
                        // Otherwise each side keeps its own colour.
                        item.items!![0]?.title?.let { title ->
                            Text(
                                title,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = dimenDp(6)),
                                color = if (item.pageIndex == 2 && !SharedPreferencesTools.isNewsVote(item.id))
                                    Color(0xFF8C8C8C) else Color(0xFFFE851B),
                                fontSize = textSizeSp(15, BaseApplication.sTextSizeProgress.value!!.toInt()),
                                maxLines = 1
                            )
                        }
                        // resultType 0 shows percentText, which must then be non-null. Any other
                        // value shows the vote count followed by 票.
                        Text(
                            if (item.resultType == 0) {
                                item.items!![0].percentText!!.value.toString()
                            } else {
                                "${item.items!![0]?.votes?.value}票"
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = dimenDp(6)),
                            color = if (item.pageIndex == 2 && !SharedPreferencesTools.isNewsVote(item.id))
                                Color(0xFF8C8C8C) else Color(0xFFFE851B),
                            fontSize = textSizeSp(13, BaseApplication.sTextSizeProgress.value!!.toInt()),
                            maxLines = 1
                        )
                    }
                    // When the user picked the left side, the check icon is drawn over the left
                    // half, 55dp in from its start.
                    if (item.items!![0].checked.value) {
                        Image(
                            painter = painterResource(id = R.mipmap.ic_vote_choice_orange),
                            contentDescription = "ic_vote_choice_orange",
                            modifier = Modifier
                                .padding(start = dimenDp(55), top = dimenDp(15))
                                .width(dimenDp(27))
                                .height(dimenDp(21))
                                .align(Alignment.CenterStart)
                        )
                    }
                }
                Box(modifier = Modifier.weight(1f)) {
                    // This mirrors the left side: the check icon sits over the right half, 55dp in
                    // from its end.
                    if (item.items!![1].checked.value) {
                        Image(
                            painter = painterResource(id = R.mipmap.ic_vote_choice_blue),
                            contentDescription = "ic_vote_choice_orange",
                            modifier = Modifier
                                .padding(top = dimenDp(15), end = dimenDp(55))
                                .width(dimenDp(27))
                                .height(dimenDp(21))
                                .align(Alignment.CenterEnd)
                        )
                    }
                    Column(modifier = Modifier.fillMaxWidth()) {
                        item.items!![1]?.title?.let { title ->
                            Text(
                                title,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = dimenDp(6)),
                                color = if (item.pageIndex == 2 && !SharedPreferencesTools.isNewsVote(item.id))
                                    Color(0xFF8C8C8C) else Color(0xFF3666FA),
                                fontSize = textSizeSp(15, BaseApplication.sTextSizeProgress.value!!.toInt()),
                                textAlign = TextAlign.End,
                                maxLines = 1
                            )
                        }
                        // Here resultType 1 and any other value besides 0 both show the count with
                        // 票.
                        Text(
                            when (item.resultType) {
                                0 -> item.items!![1].percentText!!.value.toString()
                                1 -> "${item.items!![1]?.votes?.value}票"
                                else -> item.items!![1].votes.value.toString() + "票"
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = dimenDp(6)),
                            color = if (item.pageIndex == 2 && !SharedPreferencesTools.isNewsVote(item.id))
                                Color(0xFF8C8C8C) else Color(0xFF3666FA),
                            fontSize = textSizeSp(13, BaseApplication.sTextSizeProgress.value!!.toInt()),
                            textAlign = TextAlign.End,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = dimenDp(13), end = dimenDp(13))
    ) {
        // The bar row's top padding animates between the two states.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = topPadding)
        ) {
            // 左侧选项
            Box(
                modifier = Modifier
                    .weight(leftWeight1)
                    .height(leftHeight)
                    .background(
                        Brush.horizontalGradient(
                            if (item.pageIndex == 2 && !SharedPreferencesTools.isNewsVote(item.id)) {
                                // The bars use a grey gradient when the vote has ended and the
                                // user did not vote. The left bar's shape keeps topStart and
                                // bottomStart at a fixed 17dp and animates topEnd and bottomEnd.
                                listOf(Color(0xFFF3F3F3), Color(0xFFE4E4E4))
                            } else {
                                // The gradient's two stops are identical, so the left bar is a
                                // flat fill.
                                listOf(Color(0xFFFE983D), Color(0xFFFE983D))
                            }
                        ),
                        shape = RoundedCornerShape(dimenDp(17), rcshape, rcshape, dimenDp(17))
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // A tap counts only while the vote is running (pageIndex 1) and this card
                        // has not voted. The steps run in this order: mark the vote, lock the
                        // card, check the tapped item, call voteNews (which needs that checked
                        // flag to build itemId), animate the bars to their weights, and swap the
                        // two visibility groups.
                        if (!isSelfVote.value && item.pageIndex == 1) {
                            // This call marks the whole vote with no item, while voteNews records
                            // the chosen item separately.
                            SharedPreferencesTools.setNewsVote(item.id)
                            isSelfVote.value = true
                            item.items!![0].checked.value = true
                            voteNews(item)
                            boxState = boxState.opposite()
                            // Each state aims for the opposite of where it currently is. From a
                            // settled start, the labels inside the bars fade out and the result
                            // labels expand in.
                            beforeVoteState.targetState = !beforeVoteState.currentState
                            afterVoteState.targetState = !afterVoteState.currentState
                        }
                    }
            ) {
                // The option title sits inside the bar only before voting. It fades out with
                // beforeVoteState, after which the bars show only colour.
                Row(modifier = Modifier.align(Alignment.Center)) {
                    AnimatedVisibility(
                        visibleState = beforeVoteState,
                        enter = fadeIn(animationSpec = spring(stiffness = 200f)),
                        exit = fadeOut(animationSpec = spring(stiffness = 200f))
                    ) {
                        item.items!![0].title?.let { title ->
                            Text(
                                title,
                                modifier = Modifier.align(Alignment.CenterVertically),
                                color = Color(0xFFFFFFFF),
                                fontSize = textSizeSp(13, BaseApplication.sTextSizeProgress.value!!.toInt()),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
            // The gap between the bars animates to the target state's spaceWidth.
            Spacer(modifier = Modifier.width(spaceWidth))
            // 右侧选项
            Box(
                modifier = Modifier
                    .height(rightHeight)
                    .weight(rightWeight1)
                    .background(
                        Brush.horizontalGradient(
                            if (item.pageIndex == 2 && !SharedPreferencesTools.isNewsVote(item.id)) {
                                listOf(Color(0xFFE4E4E4), Color(0xFFF3F3F3))
                            } else {
                                listOf(Color(0xFF3987FE), Color(0xFF3563F9))
                            }
                        ),
                        shape = RoundedCornerShape(rcshape, dimenDp(17), dimenDp(17), rcshape)
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // This is the same vote path as the left bar, except that it checks item
                        // 1.
                        if (!isSelfVote.value && item.pageIndex == 1) {
                            SharedPreferencesTools.setNewsVote(item.id)
                            isSelfVote.value = true
                            item.items!![1].checked.value = true
                            voteNews(item)
                            boxState = boxState.opposite()
                            beforeVoteState.targetState = !beforeVoteState.currentState
                            afterVoteState.targetState = !afterVoteState.currentState
                        }
                    }
            ) {
                Row(modifier = Modifier.align(Alignment.Center)) {
                    AnimatedVisibility(
                        visibleState = beforeVoteState,
                        enter = fadeIn(animationSpec = spring(stiffness = 200f)),
                        exit = fadeOut(animationSpec = spring(stiffness = 200f))
                    ) {
                        item.items!![1].title?.let { title ->
                            Text(
                                title,
                                modifier = Modifier.align(Alignment.CenterVertically),
                                color = Color(0xFFFFFFFF),
                                fontSize = textSizeSp(13, BaseApplication.sTextSizeProgress.value!!.toInt()),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
        }
        // 两侧之间的 PK 图标
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimenDp(12))
                .align(Alignment.Center)
        ) {
            // These spacers reuse the animated bar weights, so the PK icon stays over the gap
            // between the bars. The icon shrinks away together with the labels once the vote is
            // cast.
            Spacer(modifier = Modifier.weight(leftWeight1))
            AnimatedVisibility(
                visibleState = beforeVoteState,
                enter = expandVertically(animationSpec = spring(stiffness = 200f))
                        + fadeIn(animationSpec = spring(stiffness = 200f)),
                exit = shrinkVertically(animationSpec = spring(stiffness = 200f))
                        + fadeOut(animationSpec = spring(stiffness = 200f))
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.ic_vote_pk),
                    contentDescription = "vote_pk",
                    modifier = Modifier
                        .width(dimenDp(19))
                        .height(dimenDp(19))
                        .align(Alignment.CenterVertically)
                )
            }
            Spacer(modifier = Modifier.weight(rightWeight1))
        }
    }
}

/**
 * These start at 0.5. They are written at the start of every PKVotesViewComposable composition and
 * read by its transition targets, so all PK cards share the latest values.
 */
var leftWeight: Float = 0.5f
var rightWeight: Float = 0.5f

/**
 * Lays out the regular vote. Each option row holds both a selectable box and a result bar, and the
 * two are swapped by horizontal slides. Choices are sent through the submit button below, not by
 * tapping an option.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun VotesViewComposable(item: VoteComposableModel) {
    // 普通投票
    val context = LocalContext.current
    // isSelfVote decides whether the submit button or the thanks text appears below the options.
    val isSelfVote = remember { mutableStateOf(SharedPreferencesTools.isNewsVote(item.id)) }
    // The two visibility states start the same way as in the PK view. The options show for an open
    // vote that has not been cast, and the results show otherwise.
    val beforeVoteState = remember {
        MutableTransitionState(false).apply {
            targetState = !SharedPreferencesTools.isNewsVote(item.id) && item.pageIndex != 2
        }
    }
    val afterVoteState = remember {
        MutableTransitionState(false).apply {
            targetState = SharedPreferencesTools.isNewsVote(item.id) || item.pageIndex == 2
        }
    }
    // canVote is a plain local that is worked out again on every composition. The click lambdas
    // below read it, and it becomes false only when the list is cut down.
    var canVote = true

    Column {
        // 选项过多时只展示前 5 项，此时不能直接投票
        val list: List<VoteItem>?
        if (item.items?.size!! > 5 && item.enabled) {
            // An enabled vote with more than five options shows only the first five, through a
            // subList view over the same list. Tapping any of them then opens item.router instead
            // of selecting. For example, 7 options give 5 rows plus the view-all row.
            list = item.items?.subList(0, 5)
            canVote = false
        } else {
            list = item.items
        }
        list?.forEach { voteItem ->
            Row {
                AnimatedVisibility(
                    visibleState = beforeVoteState,
                    enter = slideInHorizontally(animationSpec = spring(stiffness = 10000f)),
                    exit = slideOutHorizontally(animationSpec = spring(stiffness = 10000f))
                ) {
                    Box(
                        modifier = Modifier
                            .padding(top = dimenDp(12), start = dimenDp(13), end = dimenDp(13))
                            .defaultMinSize(minHeight = dimenDp(30))
                            .fillMaxWidth()
                            .border(
                                (if (!voteItem.checked.value) 1 else 0).dp,
                                Color(0xFFEEEEEE),
                                RoundedCornerShape(dimenDp(15))
                            )
                            .background(
                                if (voteItem.checked.value) Color(0xFFFFEBD8) else Color.Transparent,
                                RoundedCornerShape(dimenDp(15))
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                // When selectType is anything other than 2, the vote is single
                                // choice. Every other option is cleared first, then the tapped one
                                // is toggled, so tapping the current choice leaves nothing
                                // checked. selectType 2 toggles each option on its own.
                                if (canVote) {
                                    if (item.selectType != 2) {
                                        item.items?.forEach {
                                            if (it != voteItem) {
                                                it.checked.value = false
                                            }
                                        }
                                    }
                                    voteItem.checked.value = !voteItem.checked.value
                                    // canSubmit becomes true when any option in the full list is
                                    // checked. It sets the submit button's colour and decides
                                    // whether a tap on it submits.
                                    item.canSubmit.value = item.items?.any { it.checked.value } == true
                                } else {
                                    IntentUtil.startActivityByRouter(context, item.router)
                                }
                            }
                    ) {
                        // Every option must have a non-null title, because the !! throws
                        // otherwise.
                        Text(
                            voteItem.title!!,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .padding(horizontal = dimenDp(10), vertical = dimenDp(2)),
                            color = Color(0xFFC77423),
                            maxLines = if (item.enabled) 1 else 100,
                            overflow = TextOverflow.Ellipsis,
                            fontSize = textSizeSp(13, BaseApplication.sTextSizeProgress.value!!.toInt()),
                            textAlign = TextAlign.Start
                        )
                    }
                }
                AnimatedVisibility(
                    visibleState = afterVoteState,
                    enter = slideInHorizontally(animationSpec = spring(stiffness = 10000f)),
                    exit = slideOutHorizontally(animationSpec = spring(stiffness = 10000f))
                ) {
                    Box(
                        modifier = Modifier
                            .padding(top = dimenDp(12), start = dimenDp(13), end = dimenDp(13))
                            .fillMaxWidth()
                    ) {
                        Row(modifier = Modifier.fillMaxWidth()) {
                            // A zero or negative ratio is drawn as 0.01, so an option with no
                            // votes still shows a sliver of bar.
                            val progress = if (voteItem.ratio.value > 0f) voteItem.ratio.value else 0.01f
                            // Bar length scales from the same dimenDp(220) maximum that caps the
                            // title width. Progress 0.35 gives 35% of it.
                            val barWidth = dimenDp(220) * progress
                            Column(modifier = Modifier.defaultMinSize(minHeight = dimenDp(30))) {
                                // The title's width stays between 50dp and 220dp, the same 220dp
                                // maximum the bar uses.
                                Text(
                                    voteItem.title!!,
                                    modifier = Modifier.sizeIn(minWidth = dimenDp(50), maxWidth = dimenDp(220)),
                                    maxLines = if (item.enabled) 1 else 100,
                                    overflow = TextOverflow.Ellipsis,
                                    color = if (voteItem.checked.value) Color(0xFFFF4A34) else Color(0xFF8C8C8C),
                                    fontSize = textSizeSp(14, BaseApplication.sTextSizeProgress.value!!.toInt()),
                                    textAlign = TextAlign.Start
                                )
                                Spacer(modifier = Modifier.height(dimenDp(5)))
                                Spacer(
                                    modifier = Modifier
                                        .width(barWidth)
                                        .height(dimenDp(4))
                                        .background(
                                            Brush.horizontalGradient(
                                                if (voteItem.checked.value) {
                                                    listOf(Color(0xFFFF583A), Color(0xFFFF583A), Color(0xFFFF3028))
                                                } else {
                                                    listOf(Color(0xFFE4E4E4), Color(0xFFE4E4E4))
                                                }
                                            ),
                                            RoundedCornerShape(dimenDp(2))
                                        )
                                )
                            }
                            // A check icon marks each option the user chose.
                            if (voteItem.checked.value) {
                                Image(
                                    painter = painterResource(id = R.mipmap.ic_vote_choice_red),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(start = dimenDp(5))
                                        .width(dimenDp(27))
                                        .height(dimenDp(21))
                                        .align(Alignment.CenterVertically)
                                )
                            }
                            // The weighted spacer pushes the result text to the end of the row.
                            Spacer(
                                modifier = Modifier
                                    .align(Alignment.CenterVertically)
                                    .weight(1f)
                            )
                            // resultType 0 shows percentText, which must then be non-null. Any
                            // other value shows the vote count with 票.
                            Text(
                                if (item.resultType == 0) {
                                    voteItem.percentText!!.value.toString()
                                } else {
                                    voteItem.votes.value.toString() + "票"
                                },
                                modifier = Modifier.align(Alignment.CenterVertically),
                                color = if (voteItem.checked.value) Color(0xFFFE453E) else Color(0xFF8C8C8C),
                                fontSize = textSizeSp(13, BaseApplication.sTextSizeProgress.value!!.toInt())
                            )
                        }
                    }
                }
            }
        }

        // The view-all row appears under the same condition that cut the list to five, and it
        // opens item.router.
        if (item.items!!.size > 5 && item.enabled) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = dimenDp(12), end = dimenDp(12))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        if (item.enabled) {
                            IntentUtil.startActivityByRouter(
                                context,
                                item.router
                            )
                        }
                    }
            ) {
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    "查看全部选项",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(bottom = dimenDp(10)),
                    color = Color(0xFF545454),
                    fontSize = textSizeSp(12, BaseApplication.sTextSizeProgress.value!!.toInt()),
                    textAlign = TextAlign.Center
                )
                Image(
                    painter = painterResource(id = R.mipmap.ic_vote_down_arrow),
                    "",
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = dimenDp(3))
                        .width(dimenDp(8))
                        .height(dimenDp(5))
                        .padding(bottom = dimenDp(10))
                )
                Spacer(modifier = Modifier.weight(1f))
            }
        } else if (isSelfVote.value.not() && item.pageIndex != 2) {
            // The submit button appears only when the list is not cut down, the card has not
            // voted, and pageIndex is not 2. Its gradient switches on canSubmit.
            Box(
                modifier = Modifier
                    .padding(dimenDp(13))
                    .height(dimenDp(28))
                    .fillMaxWidth()
                    .background(
                        Brush.horizontalGradient(
                            if (item.canSubmit.value) {
                                listOf(Color(0xFFFF583A), Color(0xFFFF583A), Color(0xFFFF3028))
                            } else {
                                listOf(Color(0xFFFFBFB7), Color(0xFFFFBFB7))
                            }
                        ),
                        shape = RoundedCornerShape(dimenDp(2))
                    )
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // In this branch the list is never cut down, so canVote holds true here.
                        if (canVote) {
                            // Preferences are checked again at tap time. If the vote is already
                            // recorded, the tap only shows the already-voted toast.
                            if (SharedPreferencesTools.isNewsVote(item.id)) {
                                MyToast.show("您已经参与过投票！")
                                return@clickable
                            }
                            // With nothing checked, the tap is ignored. Otherwise the vote is
                            // marked first, so on the next composition the button gives way to the
                            // thanks text. Then voteNews reads the checked options, and the
                            // options slide out while the results slide in.
                            if (item.canSubmit.value) {
                                SharedPreferencesTools.setNewsVote(item.id)
                                isSelfVote.value = true
                                voteNews(item)
                                beforeVoteState.targetState = !beforeVoteState.currentState
                                afterVoteState.targetState = !afterVoteState.currentState
                            }
                        }
                    }
            ) {
                // When selectType is 2, the label adds the multi-choice marker.
                Text(
                    if (item.selectType == 2) {
                        "提交投票（多选）"
                    } else {
                        "提交投票"
                    },
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = textSizeSp(12, BaseApplication.sTextSizeProgress.value!!.toInt()),
                    textAlign = TextAlign.Center
                )
            }
        } else {
            // The thanks text shows only when the vote is recorded. A vote that ended without the
            // user voting shows nothing below the results.
            if (SharedPreferencesTools.isNewsVote(item.id)) {
                Box(
                    modifier = Modifier
                        .padding(dimenDp(6))
                        .fillMaxWidth()
                ) {
                    Text(
                        "感谢参与",
                        modifier = Modifier.align(Alignment.Center),
                        color = Color(0xFFC77423),
                        fontSize = textSizeSp(13, BaseApplication.sTextSizeProgress.value!!.toInt()),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * Sends a like for the given id. Only a successful reply writes the like to preferences, and that
 * write runs on the io scheduler. Failures are dropped, so the in-memory like shown by
 * VoteComposable is not undone.
 */
fun addZan(id: String) {
    val params = XhnRmtApi.getCommonParams()
    params["id"] = id
    XhnRmtApi.createService(NewsListModuleXhnRmtApiInterface::class.java).zanNews(params).subscribe(BaseObserver(null, object : MvvmNetworkObserver<BaseBean> {
        override fun onFailure(e: ResponseThrowable?) {
        }

        override fun onSuccess(t: BaseBean?, isFromCache: Boolean) {
            Observable.just(t).observeOn(Schedulers.io())
                .doOnNext {
                    SharedPreferencesTools.setNewsZan(id)
                }
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                }
        }

    }))
}

/**
 * 两次有效点击之间的最小间隔（毫秒）
 */
const val clickIntervalMs = 800

/**
 * 忽略间隔内重复点击的 clickable
 */
@Composable
fun Modifier.click(
    interval: Int = clickIntervalMs,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null, onClick: () -> Unit,
): Modifier {
    // clickTime starts at 0, so the first tap always passes. With the default 800: a tap accepted
    // at 10000 stores 10000. A tap at 10500 is ignored, since 9700 < 10000. A tap at 10800 passes,
    // since 10000 ≥ 10000. Only accepted taps move clickTime, so ignored taps do not extend the
    // wait.
    var clickTime by remember { mutableStateOf(0L) }

    return clickable(
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = {
            val currentTime = System.currentTimeMillis()
            if (currentTime - interval >= clickTime) {
                onClick()
                clickTime = currentTime
            }
        }
    )
}

/**
 * Opens the comment list for item.tid through the service found by VocServiceLoader. If that
 * lookup returns null, nothing happens. The shared VideoPlayer is paused while the dialog shows
 * and resumed when it is dismissed.
 */
fun showComments(item: VoteComposableModel, context: Context) {
    VocServiceLoader.load(ICommentService::class.java)?.showCommentListDialog(context,
        item.tid, object : CommentShowCallBack {
            override fun dismiss() {
                VideoPlayer.getInstance().resume()
            }

            override fun show() {
                VideoPlayer.getInstance().pause()
            }

        })
}

/**
 * Shares the vote title as text, with item.router.url as the link. The other arguments are passed
 * as empty strings or null.
 */
fun shareVote(item: VoteComposableModel, context: Context) {
    CustomShare.share(
        context,
        item.title.toString(),
        "",
        item.router.url,
        "",
        null
    )
}
