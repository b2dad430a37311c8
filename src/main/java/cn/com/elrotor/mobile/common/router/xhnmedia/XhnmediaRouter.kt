package cn.com.elrotor.mobile.common.router.xhnmedia

/** What the 视听 tab opens on. */
object XhnmediaRouter {
    /** The page of the 视听 tab shown first (0: the first). */
    @JvmStatic
    var mediaPageIndex = 0
}
