package cn.com.elrotor.mobile.video.util.cache

import android.content.Context
import kotlin.math.abs

/**
 * Preloads the videos of a pager's pages into the video cache (ProxyVideoCacheManager): the pages
 * next to the shown one, held while the pager moves.
 */
class PreloadManager private constructor() {
    companion object {
        private val manager by lazy { PreloadManager() }

        @JvmStatic
        fun getInstance(context: Context): PreloadManager = manager
    }

    /** Each page's video url and its position. */
    private val tasks = LinkedHashMap<String, Int>()
    private var paused = false

    fun addPreloadTask(url: String?, position: Int) {
        if (url.isNullOrEmpty()) return
        tasks[url] = position
        if (!paused) ProxyVideoCacheManager.getProxyUrl(url)
    }

    fun removePreloadTask(url: String?) {
        tasks.remove(url)
    }

    fun pausePreload(position: Int, isReverseScroll: Boolean) {
        paused = true
    }

    /** Preloads the two pages after [position] (before it when scrolling back). */
    fun resumePreload(position: Int, isReverseScroll: Boolean) {
        paused = false
        tasks.filter { (_, p) -> if (isReverseScroll) p < position && abs(p - position) <= 2 else p > position && p - position <= 2 }
            .keys.forEach { ProxyVideoCacheManager.getProxyUrl(it) }
    }
}
