/*
 * Draws a 48 dp city row in the news list from a CityViewModel. Tapping the row opens the
 * sub-column tab for the city's classId and title through the news service, and tapping the label
 * opens a city-selection web page instead. A location icon, the bold title, the label and an arrow
 * sit at the start, and a picture loaded from description is pushed to the end. An optional
 * divider closes the row.
 */
package com.evnedor.wxhn.newslist.home.views.city

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.dimen.dividerHeight
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService
import cn.com.elrotor.mobile.common.spi.SPIInstance
import com.evnedor.wxhn.newslist.R
import androidx.compose.material.Text

@Composable
fun CityContent(
    viewModel: CityViewModel
) {
    // The row and the optional divider share the fixed 48 dp height, because the row's weight
    // gives it whatever height the divider leaves.
    Column(Modifier
        .fillMaxWidth()
        .height(dimenDp(48))
        .clickable {
            (VocServiceLoader.load(INewsService::class.java))?.openSubColumnTab(viewModel.classId, viewModel.title)
        }) {
        Row(
            Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = dimenDp(13)),
            Arrangement.Start,
            Alignment.Top,
        ) {
            VocAsyncImage(
                model = R.drawable.ic_city_location,
                contentDescription = null,
                modifier = Modifier
                .size(width = dimenDp(10), height = dimenDp(14))
                .align(Alignment.CenterVertically)
            )
            Text(
                viewModel.title,
                Modifier
                    .padding(start = dimenDp(5))
                    .align(Alignment.CenterVertically),
                color = Color.Black,
                fontSize = dimenSp(15),
                fontWeight = FontWeight.Bold
            )
            // The label has its own clickable, so a tap here opens the web page and does not also
            // open the row's sub-column tab.
            Text(
                "本地精选",
                Modifier
                    .padding(start = dimenDp(5))
                    .align(Alignment.CenterVertically)
                    .clickable {
                            // The page query carries adviceId and the title as cityName, joined by
                            // plain string concatenation.
                            SPIInstance.umengService.openWebPage(
                                BaseApplication.INSTANCE,
                                "https://h5.newsportal.example/service/#/pages/rmt/citySelection?adviceid="+viewModel.adviceId + "&cityName=" + viewModel.title
                            )

                    },
                 Color(0xFF666666),
                fontSize = dimenSp(12)
            )
            Spacer(Modifier.width(dimenDp(3)))
            VocAsyncImage(
                model = R.mipmap.icon_city_arrow, contentDescription = null, modifier = Modifier
                .size(width = dimenDp(3), height = dimenDp(10))
                .align(Alignment.CenterVertically)
            )
            // Takes all the width that is left, which pushes the description picture against the
            // end padding.
            Spacer(Modifier.weight(1f))
            // The description string is used as the image source and is loaded 38 dp high, with
            // its width following the image.
            VocAsyncImage(
                model = viewModel.description, contentDescription = null, modifier = Modifier
                .wrapContentWidth()
                .height(dimenDp(38))
                .align(Alignment.CenterVertically)
            )
        }
        // When isShowBottomLine is false, no divider is drawn and the row fills the full 48 dp.
        if (viewModel.isShowBottomLine) {
            Spacer(
                Modifier
                    .height(dividerHeight())
                    .fillMaxWidth()
                    .padding(horizontal = dimenDp(10))
                    .background(Color(0xFFEEEEEE))
            )
        }
    }

}
