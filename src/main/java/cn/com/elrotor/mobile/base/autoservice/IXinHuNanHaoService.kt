package cn.com.elrotor.mobile.base.autoservice

/**
 * The self-media accounts module, found through VocServiceLoader.
 */
interface IXinHuNanHaoService {
    /** Opens an account's home page; name and avatar show while it loads. */
    fun startXinHuNanHaoPersonalHome(id: String?, name: String? = null, avatar: String? = null)

    /** Opens the accounts module's home (all accounts). */
    fun startXinHuNanHaoHome()
}
