/*
 * Draws a full-width title row with a fixed label. When isShowMore is true, a "more" text and a
 * gray arrow follow the label on its right. Tapping the label or the more group posts
 * JumpToXhnHaoEvent on RxBus. When isShowMore is false, the label keeps its click modifier but
 * posts nothing, and the more group is left out.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.xhnhaotitleview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.xhnsearch.R

import coil.compose.AsyncImage

@Composable
public fun XhnHaoTitleComposable(item: XhnHaoTitleComposableModel) {
  Row(
    modifier = Modifier.fillMaxWidth().wrapContentHeight()
  ) {
    // weight(1f) with fill gives the label all width the more group leaves, which pushes that
    // group to the right edge.
    Text(//标题部分
      text="新湖南号",
      fontSize = dimenSp(13),
      modifier = Modifier.Companion
        .padding(dimenDp(13), dimenDp(13), dimenDp(13), dimenDp(0))
        .weight(
          weight = 1f,
          fill = true
        )
        .clickable {
          // 准备跳转到xhn好列表页
          if (item.isShowMore) {
            // This guard makes a tap on the label do nothing while the more link is hidden.
            RxBus.getDefault().post(JumpToXhnHaoEvent())
          }
        }, color =  Color(0xFF505154),
    )
    if (item.isShowMore) {
      Row(modifier= Modifier
          .wrapContentWidth()
          .padding( dimenDp(13),  dimenDp(13), dimenDp(13), dimenDp(0))
          .clickable {
            // 准备跳转到xhn好列表页
            if (item.isShowMore) {
              RxBus.getDefault().post(JumpToXhnHaoEvent())
            }
          },
      ) {
        Text(//更多部分 文字
          text = "更多",
          color = Color(0xFF919191),
          fontSize = dimenSp(11),
          modifier = Modifier.padding(dimenDp(0),  dimenDp(2), dimenDp(0), dimenDp(0)),
        )
        // Coil loads the local mipmap arrow, sized dimenDp(3) wide by dimenDp(7) high.
        AsyncImage(//更多部分 右箭头
          model = R.mipmap.right_arrow_gray,
          contentDescription = "更多",
          modifier = Modifier.Companion
            .width(
              width = dimenDp(3)
            )
            .height(
              height = dimenDp(7)
            ),
        )
      }
    }
  }
}
