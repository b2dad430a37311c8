package cn.com.elrotor.mobile.base.autoservice

import cn.com.elrotor.composebase.beans.BaseBean

/**
 * The self-media accounts module, found through VocServiceLoader.
 */
interface IXinHuNanHaoService {
    /** Opens an account's home page; name and avatar show while it loads. */
    fun startXinHuNanHaoPersonalHome(id: String?, name: String? = null, avatar: String? = null)

    /** Opens the accounts module's home (all accounts). */
    fun startXinHuNanHaoHome()

    /** Opens the accounts' list: type "0" every account, "1" those the user follows (我的关注). */
    fun startXinHuNanHaoFocusListActivity(type: String)

    /** Follows (type 1) or stops following (0) the accounts of ids (joined by commas); statecode 1 when done. */
    suspend fun apiFocus(ids: String, type: Int): BaseBean
}
