/*
 * Builds and at once shows a bottom notification popup, either from given fields or from a JSON
 * string. The constructor wraps a MessageNotifyView in an XPopup builder and calls show() inside
 * init, so creating an instance is what displays it. The stored popupView is what dismiss() and
 * dismissDialog later close.
 */
package cn.com.elrotor.mobile.xhnmessage.dialog

import android.content.Context
import android.text.TextUtils

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import org.json.JSONObject

class MessageNotifyDialog(context: Context,
                          head: String,
                          name: String,
                          url: String,
                          messageTagId: String?,
                          isGovComment: Boolean) {
    private val popupView: BasePopupView
    /**
     * This is declared before the init block, so it is already built when init passes it to
     * asCustom.
     */
    val messageView: MessageNotifyView = MessageNotifyView(context, head, name, url, messageTagId, isGovComment)

    init {
        // Outside touches and the back key are both turned off, so the popup closes only through
        // dismiss() or the view's own click handlers.
        val builder = XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .hasShadowBg(false)
        popupView = builder
                .asCustom(messageView)
                .show()
    }

    fun dismiss() {
        popupView.dismiss()

    }

    companion object {

        fun dismissDialog(dialog: MessageNotifyDialog) {
            dialog.dismiss()
        }

        @JvmStatic
        fun showFromParams(context: Context, params: String) {
            try {
                val obj = JSONObject(params)
                // getString throws JSONException when a key is missing, so a message without
                // jump_url, app_param, avatar, username or message_type_id lands in the catch
                // block and shows nothing.
                val jumpUrl = obj.getString("jump_url") ?: ""
                val avatar = obj.getJSONObject("app_param").getString("avatar") ?: ""
                val username = obj.getJSONObject("app_param").getString("username")
                        ?: ""
                val isGovComment = "3" == obj.getString("message_type_id")
                // tag_type_id is the only optional key; without it the tag id becomes an empty
                // string.
                val tagTypeId = if (obj.has("tag_type_id")) {
                    obj.getString("tag_type_id") ?: ""
                } else {
                    ""
                }
                // Even when every key is present, an empty jump URL, avatar or username still
                // shows no popup.
                if (TextUtils.isEmpty(jumpUrl) || TextUtils.isEmpty(avatar) || TextUtils.isEmpty(username)) {
                    return
                }
                MessageNotifyDialog(context, avatar, username, jumpUrl, tagTypeId, isGovComment)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun showDialog(context: Context, head: String, name: String, url: String, messageTagId: String, isGovComment: Boolean) {
            MessageNotifyDialog(context, head, name, url, messageTagId, isGovComment)
        }
    }
}
