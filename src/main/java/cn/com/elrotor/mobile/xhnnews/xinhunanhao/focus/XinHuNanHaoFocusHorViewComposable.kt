/*
 * Registers, through AutoService, a renderer for XinHuNanHaoFocusViewModel rows with the news-list
 * composable service. getType gives the view model's class name as this renderer's type. The row
 * shows shList, the followed accounts, each as a 38 dp avatar over its name, with a 我的关注 link
 * after them that opens the followed-accounts list.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import cn.com.elrotor.mobile.base.autoservice.IXinHuNanHaoService
import cn.com.elrotor.mobile.xhnnews.R
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.xhnhimage.ComposeImageViewComposable
import com.google.auto.service.AutoService

/** Draws the head of the 关注 list (XinHuNanHaoFocusViewModel). */
@AutoService(INewsListComposableService::class)
class XinHuNanHaoFocusHorViewComposable : INewsListComposableService<XinHuNanHaoFocusViewModel> {
    override fun getType(): String = XinHuNanHaoFocusViewModel::class.java.name

    override val content: @Composable (XinHuNanHaoFocusViewModel) -> Unit =
        { item ->
            XinHuNanHaoFocusHorViewComposable(item)
        }
}

/** The followed accounts in a row (a tap opens the account's home), and 我的关注 opening their list. */
@Composable
fun XinHuNanHaoFocusHorViewComposable(item: XinHuNanHaoFocusViewModel) {
    Row(Modifier.fillMaxWidth().padding(vertical = dimenDp(13)), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the scrolling row only the width left over, so 我的关注 stays in view at
        // the right end.
        LazyRow(
            Modifier.weight(1f),
            contentPadding = PaddingValues(start = dimenDp(13)),
            horizontalArrangement = Arrangement.spacedBy(dimenDp(13))
        ) {
            // shList is filtered from recommendItems by mIsFocus each time it is read, so an
            // account the user stops following drops out on the next composition that reads it.
            items(item.shList) { account ->
                Column(
                    Modifier.clickable {
                        // The account's id is passed on. A null or empty id would open the
                        // accounts' home, not a personal one.
                        VocServiceLoader.load(IXinHuNanHaoService::class.java)
                            .startXinHuNanHaoPersonalHome(account.id, account.name, account.avatar)
                    },
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null avatar is passed as an empty string, and the placeholder image is
                    // given for both image parameters.
                    ComposeImageViewComposable(account.avatar ?: "", dimenDp(38), dimenDp(38), R.mipmap.xhnh_head_placeholder, R.mipmap.xhnh_head_placeholder, true)
                    Text(text = account.name ?: "", modifier = Modifier.padding(top = dimenDp(4)), color = Color.Black, fontSize = dimenSp(12))
                }
            }
        }
        Text(
            text = "我的关注",
            modifier = Modifier
                .padding(horizontal = dimenDp(13))
                .clickable { VocServiceLoader.load(IXinHuNanHaoService::class.java).startXinHuNanHaoFocusListActivity("1") },
            color = Color(0xFF545454),
            fontSize = dimenSp(12)
        )
    }
}
