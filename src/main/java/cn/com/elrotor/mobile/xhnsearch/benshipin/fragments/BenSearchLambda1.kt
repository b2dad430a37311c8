/*
 * Supplies the composable body of one lazy-list item, an image stacked over a spacer inside a
 * Column. BenSearchLambda2Inner adds it as the only item of the column built in BenSearchLambda2.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.fragments

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.mobile.xhnsearch.R

internal object BenSearchLambda1 {
    // List item showing the "nothing found" picture followed by a spacer.
    val content: @Composable LazyItemScope.() -> Unit = {
        Column {
            // Height and width are both dimenDp(210), and FillBounds stretches the picture to fill
            // that square even if its aspect ratio differs.
            Image(
                painter = painterResource(R.mipmap.tips_no_found),
                contentDescription = "",
                modifier = Modifier.height(dimenDp(210)).width(dimenDp(210)),
                contentScale = ContentScale.FillBounds,
            )
            Spacer(
                modifier = Modifier.height(dimenDp(100))
            )
        }
    }
}
