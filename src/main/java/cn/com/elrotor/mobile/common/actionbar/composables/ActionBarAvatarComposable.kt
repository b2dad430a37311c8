package cn.com.elrotor.mobile.common.actionbar.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.composebase.dimen.adaptiveDp
import cn.com.elrotor.composebase.dimen.adaptiveSp
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.spi.SPIInstance
import coil.compose.AsyncImage
import org.json.JSONArray

/**
 * The user's head in the header: the signed-in user's photo, otherwise the config's head icon or
 * the default head (xiangwen, or the bundled one when 0). A tap opens the personal centre, or the
 * login page when nobody is signed in.
 * haveVipFun marks a user of the config's VIP list with a "V"; defaultVipState hides the head
 * when false.
 */
@Composable
fun ActionBarAvatarComposable(
    haveVipFun: Boolean = true,
    xiangwen: Int = 0,
    defaultVipState: MutableState<Boolean>? = null
) {
    if (defaultVipState?.value == false) return
    val context = LocalContext.current
    val defaultHead = if (xiangwen != 0) xiangwen else R.mipmap.ic_user_head
    // Reading refreshIndexState follows config refreshes.
    val configHead = if (AppConfigInstance.refreshIndexState.value >= 0) AppConfigInstance.configData?.newsTopBg?.iconHeadUser else null
    val login = SharedPreferencesTools.isLogin()
    val model: Any = when {
        login && SharedPreferencesTools.getUserInfo("photo").isNotEmpty() -> SharedPreferencesTools.getUserInfo("photo")
        !login && !configHead.isNullOrEmpty() -> configHead
        else -> defaultHead
    }
    Box(modifier = Modifier.size(24.adaptiveDp)) {
        AsyncImage(
            model = model,
            contentDescription = "头像",
            modifier = Modifier
                .size(24.adaptiveDp)
                .clip(CircleShape)
                .clickable {
                    if (login) SPIInstance.loginService.startPersonalCenterActivity(context)
                    else SPIInstance.loginService.gotoLogin(context)
                }
        )
        if (haveVipFun && login && isVip(SharedPreferencesTools.getUserInfo("uid"))) {
            Text(
                text = "V",
                color = Color.White,
                fontSize = 7.adaptiveSp,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .background(Color(0xFFE8A317), CircleShape)
            )
        }
    }
}

/** Whether the uid is in the app config's VIP list (stored as a JSON array). */
private fun isVip(uid: String): Boolean {
    val json = SharedPreferencesTools.getCommonDataString("vvip", "")
    if (uid.isEmpty() || json.isNullOrEmpty()) return false
    return try {
        val array = JSONArray(json)
        (0 until array.length()).any { array.optString(it) == uid }
    } catch (e: Exception) {
        false
    }
}
