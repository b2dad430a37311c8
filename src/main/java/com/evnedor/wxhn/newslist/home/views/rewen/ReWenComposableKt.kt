/*
 * Draws one timeline entry from three overlapping children: a thin vertical line, a row holding a
 * dot and the push time, and beneath them the nested baseViewModel drawn by whichever list service
 * is registered for its class. The outer Box measures at IntrinsicSize.Min height, so the
 * fillMaxHeight line stretches only as tall as the tallest child, which is normally the nested
 * content. The flags isFlagged and isLoaded choose how far the line is inset from the top or
 * bottom.
 */
@file:JvmName("ReWenComposableKt")

package com.evnedor.wxhn.newslist.home.views.rewen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.newslist.composablemanager.NewsListComposableServiceManager
import cn.com.elrotor.mobile.common.utils.DateUtil
import com.evnedor.wxhn.newslist.R

@Composable
 fun TimeLayoutView(item: ReWenViewModel) {
    // Every child is aligned at top start, so the line, the dot row and the content column overlap
    // in place, and only padding separates them.
    Box(
        modifier = Modifier
            .padding(start = dimenDp(12))
            .height(IntrinsicSize.Min),
        contentAlignment = Alignment.TopStart
    ) {
        // vertical timeline line
        Box(
            modifier = Modifier
                .padding(start = 2.dp)
                .fillMaxHeight()
                .width(1.dp),
            contentAlignment = Alignment.TopStart
        ) {
            item.apply {
                // isFlagged is checked before isLoaded: a flagged entry ends the line dimenDp(10)
                // above the bottom, a loaded one starts it dimenDp(9) below the top, and any other
                // entry draws it over the full height.
                if(isFlagged){
                    Divider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .padding(bottom =  dimenDp(10))
                            .width(1.dp),
                        color = Color(0x20FD6E5D)
                    )
                }else if(isLoaded)
                    Divider(
                        modifier = Modifier
                            .fillMaxHeight().padding(top = dimenDp(9))
                            .width(1.dp),
                        color = Color(0x20FD6E5D)
                    )
                else{
                    Divider(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(1.dp),
                        color = Color(0x20FD6E5D)
                    )
                }
            }
        }
        Row(modifier = Modifier
            .padding(start = 1.dp),verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = R.drawable.pic_dots),
                contentDescription = "",
                Modifier.width(  dimenDp(3) ).height(  dimenDp(3) )
            )
            Text(text = DateUtil.getDateToHorString(item.baseViewModel.pushtime),modifier = Modifier.padding(start = dimenDp(12), end = dimenDp(5)),color = Color( 0xFFFF7474),fontSize = dimenSp(11))
        }
        // A top padding of dimenDp(18) places the nested content below the time row. If
        // findService returns null for the class name, nothing is rendered and the column stays
        // empty.
        Column(modifier = Modifier.padding(top = dimenDp(18), start = dimenDp(3), bottom = dimenDp(10), end = dimenDp(10))) {
            NewsListComposableServiceManager.findService(item.baseViewModel.javaClass.name)?.render(item.baseViewModel)
        }
    }
}
