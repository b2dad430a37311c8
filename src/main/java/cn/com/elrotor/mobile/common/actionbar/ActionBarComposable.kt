/*
 * Builds a configurable top action bar in Compose from a string array resource whose entries name
 * the widget for each slot, with getComposable turning each name into a widget. An optional
 * background image sits behind the bar, and its height follows the bar's measured height: the
 * Column's onGloballyPositioned writes headerSize, and the image reads it on the next
 * recomposition. Slot index 3 is special. It is either drawn centered over the row, or, when it
 * names "search_layout", it takes the row's leftover width.
 */
package cn.com.elrotor.mobile.common.actionbar

import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.dimen.dimen
import cn.com.elrotor.composebase.dimen.px2dp
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarAvatarComposable
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarCheckAllComposable
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarTitleComposable
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarTodaySignComposable
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarVideoComposable
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarArComposable
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarImageLogoComposable
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarMessageeComposable
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarNewsPaperComposable
import cn.com.elrotor.mobile.common.actionbar.composables.ActionBarSearch
import cn.com.elrotor.mobile.common.actionbar.composables.SearchLayoutComposable
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance

@Composable
fun ActionBarComposable(params: ActionBarParams) {
    val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // Measured header height in pixels, starting at 100 until the Column's first layout reports
    // its real height.
    val headerSize= remember { mutableStateOf(100) }
    // Slot names are read on every composition. Because itemNames[3] is indexed directly below,
    // the array must hold at least four entries.
    val itemNames = LocalContext.current.resources.getStringArray(params.itemsArrayId)
    // The configured image is used only when refreshIndexState is above zero, useConfigBackground
    // is set and bgAndroid is non-null; otherwise params.backgroundImageUrl is used. Reading
    // refreshIndexState.value here makes the derived value re-evaluate whenever that counter
    // changes.
    val backgroundImageUrl = remember {
        derivedStateOf {
            if (AppConfigInstance.refreshIndexState.value > 0 && params.useConfigBackground && AppConfigInstance.configData?.newsTopBg?.bgAndroid != null
            )
                AppConfigInstance.configData?.newsTopBg?.bgAndroid!!
            else params.backgroundImageUrl
        }
    }
    // The Box stacks its children, so the image is drawn first and lies beneath the bar content.
    Box {
        if (params.showBackgroundImage) {
            // The height converts the stored pixel size with px2dp, so the image matches the
            // Column's measured height, including any status bar spacer.
            VocAsyncImage(
                model = backgroundImageUrl.value,
                contentDescription = "",
                modifier = Modifier.height(px2dp(headerSize.value.toFloat()).dp).fillMaxWidth()
                ,
                contentScale = ContentScale.Crop
            )
        }
        Column(
            modifier = Modifier
                .padding(start = 12.dimen(), end = 13.dimen())
                .onGloballyPositioned {
                    // Storing the size in state triggers recomposition, which resizes the
                    // background image.
                    headerSize.value = it.size.height
                }
                ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (params.showStatusBarSpacer)
                // Adds the status bar inset so the bar content starts below the system bar.
                Spacer(Modifier.height(statusBarHeight))
            // The Row fills this Box, and contentAlignment Center lets the slot-3 widget added
            // after the Row sit in the middle.
            Box(modifier = Modifier.height(47.dimen()),contentAlignment = Alignment.Center) {
                Row(
                    modifier = Modifier
                        .height(47.dimen())
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // Non-empty slots other than 3 render in order, and slots 4 and 5 get extra
                    // end padding. When slot 3 is "search_layout", only non-empty entries render
                    // here, and slot 3 takes the weight. Otherwise slot 3 and every empty slot
                    // become equal-weight spacers. For example,
                    // ["image_logo","","","title","","message"] puts the logo left and the message
                    // right, with the title centered on top.
                    itemNames.forEachIndexed { index, s ->
                        if (index != 3 && !TextUtils.isEmpty(s))
                                Box(modifier = Modifier.padding(end = (if (index==4||index==5)12.dimen() else 0.dimen()))) {
                                        getComposable(params.title, s)
                                    }
                        else if ("search_layout".equals(itemNames[3],ignoreCase = true)){
                            //搜索框占满剩余宽度
                            if (!TextUtils.isEmpty(itemNames[index]))
                                // Weight 1 makes the search layout fill whatever width the other
                                // slots leave.
                                Box(modifier = Modifier.weight(1f).padding(start = 9.dimen(),end=15.dimen())) {
                                    getComposable(params.title, s)
                                }
                        }
                        else
                                Spacer(modifier = Modifier.weight(1f))
                    }
                }

                //为了单独让布局某一个item放中间
                if (!"search_layout".equals(itemNames[3],ignoreCase = true))
                    // Drawn after the Row, so the centered widget lies above the row content.
                    getComposable(params.title, itemNames[3])
            }

        }


    }
}

/**
 * Maps a slot name to its widget, and empty or unrecognised names render nothing. The default
 * states hold true; only "search_without_theme" reads searchState, and only "avatar_without_theme"
 * passes avatarState on.
 */
@Composable
fun getComposable(
    title: String?,
    type: String?,
    searchState: MutableState<Boolean>? = mutableStateOf(true),
    avatarState: MutableState<Boolean>? = mutableStateOf(true)) {
    if (!TextUtils.isEmpty(type)) {
        when (type) {
            "title" -> {
                // A null title falls back to a fixed sample title.
                ActionBarTitleComposable(title = title ?: "示例资讯")
            }
            "title_without_theme" -> {
                // The second argument is false here, the only difference from "title".
                ActionBarTitleComposable(title = title ?: "示例资讯", false)
            }
            "ar_scan" -> {
                ActionBarArComposable()
            }
            "todaysign" -> {
                ActionBarTodaySignComposable()
            }
            "image_logo" -> {
                ActionBarImageLogoComposable()
            }
            "newspaper" -> {
                ActionBarNewsPaperComposable()
            }
            "message" -> {
                ActionBarMessageeComposable()
            }
            "search" -> {
                ActionBarSearch()
            }
            "search_without_theme" -> {
                // If searchState is null, a new state holding true is used, so the search stays
                // visible.
                ActionBarSearch(false, visible = searchState ?: mutableStateOf(true))
            }
            "search_xiang_wen" -> {
                ActionBarSearch(false, isXiangwen = true)
            }
            "avatar" -> {
                ActionBarAvatarComposable()
            }
            "avator_xiang_wen" -> {
                // Turns off the VIP feature and supplies a dedicated head image resource.
                ActionBarAvatarComposable(
                    haveVipFun = false,
                    xiangwen = R.mipmap.xiangwen_user_head,
                )
            }
            "avatar_without_theme" -> {
                // avatarState is forwarded as the default VIP state.
                ActionBarAvatarComposable(
                    haveVipFun = false, defaultVipState = avatarState
                )
            }
            "check_all" -> {
                ActionBarCheckAllComposable()
            }
            "search_layout" -> {
                SearchLayoutComposable()
            }
            "video" -> {
                ActionBarVideoComposable()
            }
            else -> {
            }
        }

    }
}
