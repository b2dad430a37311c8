/*
 * Draws the error content shown when the column list cannot be loaded: a no-network picture
 * followed by a retry button and a channel-settings button. The retry action is built from the
 * shared NewsSubscribeComposableModel, while the settings action takes no model. The parts are
 * emitted in sequence, so how they are arranged depends on the container that calls invoke. All
 * sizes go through scaledDp, so they scale with that helper rather than being fixed dp.
 */
package cn.com.elrotor.mobile.xhnnews.main.news

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp

import cn.com.elrotor.composebase.R
import cn.com.elrotor.composebase.dimen.scaledDp

/**
 * Kept as a class holding the model so that the lazy list can call it like a composable function
 * through invoke.
 */
internal class SubscribeErrorItemContent(private val model: NewsSubscribeComposableModel) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Image(
            painterResource(R.mipmap.tips_no_network),
            "",
            Modifier
                .height(210.scaledDp)
                .width(210.scaledDp),
            contentScale = ContentScale.Fit
        )
        // Red border and text mark retry as the main action, with fixed 90 by 30 scaled size and
        // strongly rounded corners.
        Button(
            RetryButtonAction(model),
            Modifier
                .width(90.scaledDp)
                .height(30.scaledDp),
            shape = RoundedCornerShape(23.scaledDp),
            border = BorderStroke(1.scaledDp, Color.Red),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.White,
                contentColor = Color.Red,
            )
        ) {
            Text(
                text = "重新加载",
                fontSize = 14.sp,
                color = Color.Red
            )
        }
        // Gives space between the two buttons whichever way the parent lays them out, since it has
        // both height and width.
        Spacer(Modifier.height(10.scaledDp).width(10.scaledDp))
        // Same size and shape as the retry button but grey, for the secondary action.
        Button(
            SettingsButtonAction,
            Modifier
                .width(90.scaledDp)
                .height(30.scaledDp),
            shape = RoundedCornerShape(23.scaledDp),
            border = BorderStroke(1.scaledDp, Color.Gray),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.White,
                contentColor = Color.Gray,
            )
        ) {
            Text(
                text = "频道设置",
                fontSize = 14.sp,
                color = Color.Gray
            )
        }
    }

}
