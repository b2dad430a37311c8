/*
 * Exposes a composable lambda that renders one BenKeRec item by passing it to renderBenKeRec.
 */
package com.evnedor.wxhn.newslist.home.views.benke

import androidx.compose.runtime.Composable
import cn.com.elrotor.mobile.common.beans.benke.bean.BenKeRec

internal object BenKeRecItemContent {
    val renderItem: @Composable (BenKeRec) -> Unit = { item ->
        renderBenKeRec(benKeRec = item)
    }
}
