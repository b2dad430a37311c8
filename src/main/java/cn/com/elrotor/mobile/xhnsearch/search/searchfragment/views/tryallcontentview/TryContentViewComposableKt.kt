/*
 * Draws a full-width, tappable one-line row that holds the item's title and a small arrow image. A
 * tap does not navigate from here. It posts an event on the default RxBus, so whatever subscribes
 * to TryToSearchAllContentEvent decides what happens. The text size follows the app-wide text size
 * setting.
 */
@file:JvmName("TryContentViewComposableKt")

package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.tryallcontentview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.xhnsearch.R

@Composable
internal fun TryContentView(item: TryAllContentViewModel) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .height(dimenDp(34))
            .background(Color(0xFFF6F6F6))
            .clickable {
                // A new event object is posted on every tap, so repeated taps produce repeated
                // events.
                RxBus.getDefault().post(TryToSearchAllContentEvent())
            },
        horizontalArrangement = Arrangement.Center
    ) {
        // Font size grows by 2sp per step of BaseApplication.sTextSizeState, truncated to Int: a
        // value of 1 gives 14sp, and 0 gives the base 12sp.
        Text(
            text = item.title,
            color = Color(0xFF3C83DD),
            fontSize = dimenSp(12 + 2 * BaseApplication.sTextSizeState.value.toInt())
        )
        Spacer(modifier = Modifier.width(dimenDp(3)))
        // contentDescription is null, so accessibility services treat the arrow as decorative.
        Image(
            painter = painterResource(id = R.mipmap.right_arrow),
            modifier = Modifier
                .width(dimenDp(5))
                .height(dimenDp(9)),
            contentDescription = null,
        )
    }
}
