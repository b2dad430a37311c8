package cn.com.elrotor.mobile.common.router.xhnnews

/**
 * The news module's service (NewsService), found through ServiceLoader.
 */
interface INewsService {
    /** Opens the special channel (channel id 10086 in jump events). */
    fun openSpecialChannel()
}
