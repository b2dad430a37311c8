/*
 * Draws two parts of a news list item: a one-line metadata row under the item and the item's title
 * text. The metadata row reads its fields and predicates from a CommonBottomViewModel when it
 * composes, and only the parts whose data is present are drawn. The account, ad label, class name,
 * time, read count, comment count and rule tag sit on the left. A weighted spacer then pushes the
 * witness badge, the tag-type link and the not-interested button to the right edge. The title
 * composable picks its modifier from whichever layout scope the caller passes, and sizes its text
 * from a global text-size state.
 */
package com.evnedor.wxhn.newslist.home.views.newsnormal

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel
import cn.com.elrotor.mobile.common.utils.DateUtil
import coil.compose.AsyncImage
import com.evnedor.wxhn.newslist.R

/**
 * Each block below is guarded by its own check on the view model, so missing data drops the
 * element and the spacing tied to it instead of leaving an empty slot. originalBaseViewModel is a
 * lambda that is invoked only in the not-interested branch, so it is never called while
 * isShowClose is false.
 */
@Composable
fun NewsCommonBottomComposable(
    isShowSpacer: Boolean,
    viewModel: CommonBottomViewModel,
    originalBaseViewModel: () -> BaseViewModel?
) {
    // Only horizontal padding of 13dp; the row adds no vertical padding of its own.
    Column(
        modifier = Modifier.padding(horizontal = dimenDp(13), vertical = 0.dp)
    ) {
        Row {
            if (isShowSpacer) {
                // When isShowSpacer is true, every element in the row starts 107dp further right.
                Spacer(modifier = Modifier.width(dimenDp(107)))
            }
            //账号、头像
            if (viewModel.isShowXhnHao()) {
                // The avatar, name and arrow form a single click target that calls
                // onXhnHaoClicked.
                Row(
                    Modifier.clickable { viewModel.onXhnHaoClicked() },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 3dp gap after the avatar lives inside this branch, so no stray gap is
                    // left when there is no avatar URL.
                    if (!TextUtils.isEmpty(viewModel.xhnHaoAccountAvatar)) {
                        // RoundedCornerShape(100) means 100 percent corners, so clipping the 15dp
                        // square gives a circle.
                        AsyncImage(
                            model = viewModel.xhnHaoAccountAvatar,
                            contentDescription = null,
                            modifier = Modifier
                                .size(dimenDp(15))
                                .clip(RoundedCornerShape(100)),
                            contentScale = ContentScale.Companion.Fit,
                        )
                        Spacer(modifier = Modifier.width(dimenDp(3)))
                    }
                    // The name, arrow and trailing 5dp gap all depend on a non-empty name.
                    // TextUtils.isEmpty returns true for null, so the !! below only runs on a
                    // non-null value.
                    if (!TextUtils.isEmpty(viewModel.xhnHaoAccountName)) {
                        Text(
                            viewModel.xhnHaoAccountName!!,
                            modifier = Modifier
                                .wrapContentHeight()
                                .wrapContentSize(),
                            color = Color(0xFFB7B7B7),
                            fontSize = dimenSp(10),
                            textAlign = TextAlign.Start,
                        )
                        Spacer(modifier = Modifier.width(dimenDp(2)))
                        Image(
                            painter = painterResource(id = R.drawable.ic_xhnhao_right),
                            contentDescription = null,
                            modifier = Modifier
                                .size(dimenDp(4), dimenDp(6))
                        )
                        Spacer(modifier = Modifier.width(dimenDp(5)))
                    }

                }
            }

            //广告标签
            if (!TextUtils.isEmpty(viewModel.adTag)) {
                // The Box takes its size from the Text. The background image uses matchParentSize,
                // so it stretches to that size without enlarging the Box.
                Box(
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .padding(dimenDp(5), dimenDp(2), dimenDp(2), dimenDp(3))
                        .align(Alignment.CenterVertically)
                ) {
                    // The model is a drawable resource id, not a URL. FillBounds stretches the
                    // image to the label's shape whatever its aspect ratio.
                    AsyncImage(
                        model = R.drawable.ad_background,
                        contentDescription = null,
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.Companion.FillBounds // 添加这个参数，完全填充容器
                    )
                    Text(
                        viewModel.adTag!!,
                        modifier = Modifier
                            .padding(dimenDp(1)),
                        color = Color(0xFFB7B7B7),
                        fontSize = dimenSp(8)
                    )
                }
                Spacer(modifier = Modifier.width(dimenDp(5)))
            }


            //发布系统
            if (TextUtils.isEmpty(viewModel.xhnHaoAccountName)) {
                // This shows only when the account name is empty, whatever isShowXhnHao returns.
                // With a non-empty name it stays hidden even if the account group above is not
                // drawn.
                Text(
                    viewModel.className ?: "",
                    modifier = Modifier
                        .padding(end = dimenDp(5))
                        .align(Alignment.CenterVertically),
                    color = Color(0xFFB7B7B7),
                    fontSize = dimenSp(10),
                    overflow = TextOverflow.Companion.Ellipsis,
                    maxLines = 1
                )
            }

            //发布时间
            val time =
                if (TextUtils.isEmpty(viewModel.publishTimeStr)) {
                    // A non-empty publishTimeStr takes precedence. The raw publishTime is
                    // formatted only when that string is empty.
                    DateUtil.formatPublishTime(
                        viewModel.publishTime
                    )
                } else {
                    viewModel.publishTimeStr
                }
            // Either branch may yield null or empty, and then no time text is drawn; this check is
            // what makes the !! below hold.
            if (!TextUtils.isEmpty(time)) {
                Text(
                    time!!,
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .align(Alignment.CenterVertically),
                    color = Color(0xFFB7B7B7),
                    fontSize = dimenSp(10),
                    maxLines = 1
                )
            }

            //阅读数
            if (viewModel.isShowReadNumber()) {
                // Padding comes after size, so the 5dp start padding sits inside the 11dp box and
                // leaves 6dp of width for the icon itself.
                Image(
                    painter = painterResource(id = R.mipmap.icon_item_read),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimenDp(11))
                        .padding(start = dimenDp(5))
                        .align(Alignment.CenterVertically)
                )
                Text(
                    viewModel.readNumber.value,
                    modifier = Modifier
                        .padding(start = dimenDp(2), end = dimenDp(5))
                        .align(Alignment.CenterVertically),
                    color = Color(0xFFB7B7B7),
                    fontSize = dimenSp(10)
                )
            }


            //评论数
            if (!TextUtils.isEmpty(viewModel.commentNumber) &&
                !"0".equals(
                    viewModel.commentNumber, ignoreCase = true
                )
            ) {
                // Hidden when the count is null, empty or exactly "0". For example "12" renders as
                // "12评论", while "00" is not equal to "0" and would still show.
                Text(
                    viewModel.commentNumber + "评论",
                    modifier = Modifier
                        .padding(start = dimenDp(7), end = dimenDp(2))
                        .align(Alignment.CenterVertically),
                    color = Color(0xFFB7B7B7),
                    fontSize = dimenSp(10),
                    overflow = TextOverflow.Companion.Ellipsis,
                    maxLines = 1
                )
            }

            // 规则标签
            if (!TextUtils.isEmpty(viewModel.tag)) {
                // The 5dp gap is inside the condition, so it appears only together with the tag.
                Spacer(modifier = Modifier.width(dimenDp(5)))
                Box(
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .align(Alignment.CenterVertically)
                ) {
                    AsyncImage(
                        model = R.drawable.tag_bg,
                        contentDescription = null,
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.Companion.FillBounds // 添加这个参数，完全填充容器
                    )

                    // Two dp of horizontal padding and none vertical set the tag's size, and the
                    // background stretches to match it.
                    Text(
                        viewModel.tag!!,
                        modifier = Modifier
                            .padding(dimenDp(2), 0.dp),
                        color = Color.Companion.White,
                        fontSize = dimenSp(10)
                    )
                }
            }

            // The weighted spacer takes all width left over by the elements before it. That pins
            // everything after it to the end of the row.
            Spacer(modifier = Modifier.weight(1f))

            if (viewModel.isWitnessViewBottom) {
                // The badge text is a fixed string resource, and the editor_switch drawable is
                // stretched behind it.
                Box(
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .align(Alignment.CenterVertically)
                ) {
                    AsyncImage(
                        model = R.drawable.editor_switch,
                        contentDescription = null,
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.Companion.FillBounds // 添加这个参数，完全填充容器
                    )

                    // Ten dp of horizontal and 2dp of vertical padding decide the badge size,
                    // since the Box wraps this text.
                    Text(
                        stringResource(R.string.witness_string),
                        modifier = Modifier
                            .padding(dimenDp(10), dimenDp(2)),
                        color = Color.Companion.White,
                        fontSize = dimenSp(10)
                    )
                }
            }

            //标签
            if (viewModel.tagType > 0) {
                // Shown only for tagType greater than 0; zero or a negative value hides it. A tap
                // anywhere on the label or arrow calls click(null).
                Row(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .clickable {
                            viewModel.click(null)
                        }
                ) {
                    Text(
                        viewModel.getTagTypeName(),
                        modifier = Modifier
                            .padding(dimenDp(10), dimenDp(2), dimenDp(2), dimenDp(2))
                            .align(Alignment.CenterVertically),
                        color = Color(0xFFC77423),
                        fontSize = dimenSp(10)
                    )
                    Image(
                        painter = painterResource(id = R.mipmap.list_more),
                        contentDescription = null,
                        modifier = Modifier
                            .size(dimenDp(6))
                            .align(Alignment.CenterVertically)
                    )
                }
            }

            //不感兴趣
            if (viewModel.isShowClose) {
                // The lambda is invoked on every recomposition of this branch. The 4dp padding
                // inside the 19dp size leaves an 11dp area for the button's content.
                NewsNotInterestComposable(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .size(dimenDp(19))
                        .padding(dimenDp(4)), viewModel, originalBaseViewModel.invoke()
                )
            }
        }
    }
}

/**
 * Draws nothing unless one of the three scopes is passed. When several are passed, rowScope wins
 * over columnScope, and columnScope wins over boxScope. fontSize is in sp before scaling, and the
 * title is ellipsized past maxLines.
 */
@Composable
fun NewsCommonTitleComposable(
    viewModel: BaseViewModel,
    fontSize: Int = 15,
    maxLines: Int = 3,
    defaultColor: Color = Color(0xFF222222),
    modifier: Modifier = Modifier,
    rowScope: RowScope? = null,
    columnScope: ColumnScope? = null,
    boxScope: BoxScope? = null,
    fontWeight: FontWeight? = FontWeight.Normal,
    minLines: Int = 1,
) {
    // 没有任何作用域时不显示标题
    if (rowScope == null && columnScope == null && boxScope == null) {
        // Without a scope, the early return skips the Text entirely, so the caller gets no title
        // at all.
        return
    }

    var textColor = defaultColor
    // Read items turn gray, but items shown as history keep defaultColor even when read.
    if (viewModel.isRead().value && !viewModel.isHistory) {
        textColor = Color.Gray
    }

    // Each step of sTextSizeState adds 2sp. For example, fontSize 15 at state 1 gives 17sp text,
    // and the line height below becomes 15 + 7 + 2 = 24sp.
    val textSize = dimenSp(fontSize + (BaseApplication.sTextSizeState.value * 2))
    val lineHeightSize = dimenSp(fontSize + 7 + (BaseApplication.sTextSizeState.value * 2))

    Text(
        viewModel.composeTitle!!,
        modifier = if (rowScope != null) {
            // weight is only available inside RowScope, so the modifier is built within
            // rowScope.run. Weight 1f makes the title take the row's remaining width.
            rowScope.run {
                modifier.wrapContentHeight().weight(1f)
            }
        }else if (columnScope != null) {
            // The column and box branches build the same modifier, so boxScope only matters for
            // passing the scope check at the top.
            modifier.wrapContentHeight().fillMaxWidth()
        }else{
            modifier.wrapContentHeight().fillMaxWidth()
        },
        color = textColor,
        fontSize = textSize,
        fontWeight = fontWeight,
        lineHeight = lineHeightSize,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        minLines = minLines,
        inlineContent = viewModel.composeTagInlineTextContent ?: emptyMap()
    )
}
