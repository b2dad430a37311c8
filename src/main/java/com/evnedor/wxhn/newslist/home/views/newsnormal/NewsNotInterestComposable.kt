/*
 * Draws a close icon on a news item's bottom bar, but only when the bar's view model has
 * isShowClose set to true. Tapping it opens the not-interested dialog through NotInterestUtil,
 * passing originalBaseViewModel, which may be null. The icon records its own window position after
 * each layout pass, and that position is where the dialog is placed.
 */
package com.evnedor.wxhn.newslist.home.views.newsnormal

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.utils.NotInterestUtil

@Composable
fun NewsNotInterestComposable(
    modifier: Modifier,
    viewModel: CommonBottomViewModel,
    originalBaseViewModel: BaseViewModel?
) {
    // Remembered across recompositions so the last measured position is still there at click time;
    // a click before any layout pass would send (0, 0).
    var offset by remember {
        mutableStateOf(Offset.Zero)
    }
    val context = LocalContext.current
    if (viewModel.isShowClose == true) {
        Image(
            painter = painterResource(id = R.drawable.black_close),
            contentDescription = stringResource(R.string.not_interested),
            modifier = modifier
                .onGloballyPositioned {
                    // Maps the icon's top-left corner to window coordinates, e.g. an icon 40 px
                    // from the left and 300 px down gives Offset(40f, 300f).
                    offset = it.localToWindow(
                        Offset(
                            x = 0f,
                            y = 0f
                        )
                    )
                }
                .clickable {
                    // toInt truncates toward zero, so a position of 40.7f is passed as 40.
                    NotInterestUtil.showNotInterestDialog(
                        context,
                        offset.x.toInt(),
                        offset.y.toInt(),
                        originalBaseViewModel
                    )
                },
            contentScale = ContentScale.Crop
        )
    }

}
