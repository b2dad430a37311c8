/*
 * Registers, through AutoService, a news-list composable service for BenKeRec entries, and draws
 * those entries as a titled, side-scrolling row of account cards. The service reports the BenKeRec
 * class name as its type. It hands drawing to BenKeRecItemContent.renderItem on a white
 * background. renderBenKeRec builds the row from benKeRec.recList, and each card opens its
 * account's share page through SPIInstance.umengService.
 */
package com.evnedor.wxhn.newslist.home.views.benke

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import cn.com.elrotor.mobile.common.beans.benke.bean.BenKeRec
import cn.com.elrotor.mobile.common.spi.SPIInstance
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.xhnhimage.ComposeImageViewComposable
import com.google.auto.service.AutoService

/** Draws the recommended accounts (本刻推荐, BenKeRec) at the head of the accounts' home. */
@AutoService(INewsListComposableService::class)
class BenKeRecComposable : INewsListComposableService<BenKeRec> {
    /**
     * The type key is the fully qualified Java class name, so it changes if BenKeRec is renamed or
     * moved to another package.
     */
    override fun getType(): String = BenKeRec::class.java.name

    override val content: @Composable (BenKeRec) -> Unit = BenKeRecItemContent.renderItem

    override val backgroundColor: Color = Color.White
}

/** A side-scrolling row of account cards: avatar, name and line; a tap opens the account's page. */
@Composable
fun renderBenKeRec(benKeRec: BenKeRec) {
    // The context is read here, during composition, because the click lambdas below run outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth().padding(vertical = dimenDp(10))) {
        Text("本刻推荐", Modifier.padding(start = dimenDp(13), bottom = dimenDp(8)), Color.Black, dimenSp(15), fontWeight = FontWeight.Bold)
        // The 13 inset is set as contentPadding rather than on the modifier, so the first and last
        // cards start inset while scrolled cards can still pass under the row's edges.
        LazyRow(contentPadding = PaddingValues(horizontal = dimenDp(13)), horizontalArrangement = Arrangement.spacedBy(dimenDp(6))) {
            // Each entry of recList gets one card, in list order; an empty list leaves only the
            // title text.
            items(benKeRec.recList) { item ->
                Column(
                    Modifier.width(dimenDp(98))
                        .background(Color(0xFFF7F7F7), RoundedCornerShape(dimenDp(3)))
                        .clickable { SPIInstance.umengService.openWebPage(context, item.share_url, item.share_title) }
                        .padding(dimenDp(9)),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    ComposeImageViewComposable(item.avatar, dimenDp(38), dimenDp(38), R.mipmap.pc_default_head, R.mipmap.pc_default_head, true)
                    // The name is cut to one line and the description to two, both with an
                    // ellipsis, so long text cannot grow a card past that height inside its fixed
                    // width of 98.
                    Text(item.account_name, Modifier.padding(top = dimenDp(6)), Color.Black, dimenSp(12), maxLines = 1, overflow = TextOverflow.Ellipsis)
                    Text(item.desc, Modifier.padding(top = dimenDp(3)), Color(0xFF92959A), dimenSp(9), maxLines = 2, overflow = TextOverflow.Ellipsis)
                }
            }
        }
    }
}
