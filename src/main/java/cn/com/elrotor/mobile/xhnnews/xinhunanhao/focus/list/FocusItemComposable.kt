/*
 * Draws one row of a list of followable accounts: an avatar, a name, a secondary line and either a
 * follow toggle or an arrow, followed by a thin divider. Tapping anywhere on the row loads
 * IXinHuNanHaoService at click time and opens that account's personal home. When type is "0" and
 * BaseApplication.sIsXinhunan is set, the toggle reads item.focusState to pick its icon. Tapping
 * the toggle checks login, calls apiFocus and, on success, flips focusState and posts a
 * XinHuNanHaoFocusChangeEvent on RxBus.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.list

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.IXinHuNanHaoService
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.event.XinHuNanHaoFocusChangeEvent
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.XinHuNanHaoRecommendItemViewModel
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.xhnhimage.ComposeImageViewComposable
import kotlinx.coroutines.launch

@Composable
fun FocusItemComposable(item:XinHuNanHaoRecommendItemViewModel,type:String){
    // The scope is tied to this composition, so a follow request still running when the row leaves
    // composition is cancelled along with its result handling.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Null id, name or avatar are passed on as empty strings rather than blocking navigation.
    Column(modifier = Modifier.fillMaxWidth().clickable(onClick = {
        var xinHuNanHaoService = VocServiceLoader.load(IXinHuNanHaoService::class.java)
        xinHuNanHaoService.startXinHuNanHaoPersonalHome(
            item.id ?: "", item.name ?: "", item.avatar ?: ""
        )
    }), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(scaledDp(13)), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
            ComposeImageViewComposable(
                item.avatar ?: "",
                scaledDp(38),
                scaledDp(38),
                R.mipmap.xhnh_head_placeholder,
                R.mipmap.xhnh_head_placeholder,
                true
            )
            // weight(1f) gives the text column all the width left over, which pushes the trailing
            // icon to the row's end.
            Column(modifier = Modifier
                .padding(start = scaledDp(9))
                .weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
                Text(text = item.name ?: "", color = Color(0xFF131516), fontSize = scaledSp(14))
                // Type "0" shows the description and any other type shows the subtitle, with null
                // shown as empty text.
                Text(text = (if (type == "0") item.description else item.subtitle) ?: "", modifier = Modifier.padding(top = scaledDp(3)), color = Color(0xFF92959A), fontSize = scaledSp(9))
            }
            // Any other type, or the same type without sIsXinhunan, gets a plain arrow with no
            // click handler of its own, so taps fall through to the row.
            if (type == "0" && BaseApplication.sIsXinhunan) {
                // Only the exact value "0" counts as not followed; any other value, including
                // null, shows the followed icon.
                Image(painter = painterResource(id = if(item.focusState.value == "0") {
                    R.mipmap.ic_xhnh_add_focus
                } else {
                    R.mipmap.ic_xhnh_focused
                }), contentDescription = null, modifier = Modifier
                    .width(scaledDp(45))
                    .height(scaledDp(18))
                    .clickable(onClick = {
                        scope.launch {
                            // A user who is not logged in is sent to login and no follow request
                            // is made.
                            if(!SharedPreferencesTools.isLogin()){
                                VocServiceLoader.load(ILoginService::class.java).gotoLogin(context)
                                return@launch
                            }
                            // The requested action is the inverse of the current state: "0" sends
                            // 1 and "1" sends 0.
                            val apiFocus = VocServiceLoader
                                .load(IXinHuNanHaoService::class.java)
                                .apiFocus(item.id ?: "", if ("0" == item.focusState.value) 1 else 0)
                            // Local state is flipped only after statecode 1, so a failed request
                            // leaves the icon as it was and shows the server's message instead.
                            if (apiFocus.statecode == 1) {
                                if(item.focusState.value == "0"){
                                    item.focusState.value = "1"
                                }else{
                                    item.focusState.value = "0"
                                }
                                RxBus.getDefault().post(XinHuNanHaoFocusChangeEvent())
                            } else {
                                Toast.makeText(context, apiFocus.message ?: "", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    }))
            }else{
                Image(painter = painterResource(id = R.mipmap.icon_arrow), contentDescription = null,
                    modifier = Modifier
                        .width(scaledDp(6))
                        .height(scaledDp(11)))
            }
        }
        // Padding comes before background, so the light grey line is drawn 13 scaled dp in from
        // each edge and is half a dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp / 2)
                .padding(start = scaledDp(13), end = scaledDp(13))
                .background(color = Color(0xFFF5F5F5))
        )
    }
}
