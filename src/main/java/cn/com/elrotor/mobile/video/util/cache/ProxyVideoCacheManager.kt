package cn.com.elrotor.mobile.video.util.cache

import cn.com.elrotor.mobile.base.application.BaseApplication
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Caches short videos (banner mini videos) on disk: the first play streams the URL while the file
 * is downloaded in the background; later plays get the local copy.
 */
object ProxyVideoCacheManager {
    private const val MAX_BYTES = 50L * 1024 * 1024
    private val client by lazy { OkHttpClient() }
    private val executor = Executors.newSingleThreadExecutor()
    private val loading = ConcurrentHashMap.newKeySet<String>()

    private val cacheDir: File
        get() = File(BaseApplication.INSTANCE.cacheDir, "video-cache").apply { mkdirs() }

    /** The cached file's path for [url] if it is complete, else [url] itself (and caching starts). */
    @JvmStatic
    fun getProxyUrl(url: String): String {
        if (!url.startsWith("http")) return url
        val file = File(cacheDir, md5(url))
        if (file.exists()) return file.absolutePath
        if (loading.add(url)) executor.execute { download(url, file) }
        return url
    }

    private fun download(url: String, file: File) {
        val part = File(file.path + ".part")
        try {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body ?: return
                if (!response.isSuccessful || body.contentLength() > MAX_BYTES) return
                part.outputStream().use { out -> body.byteStream().copyTo(out) }
                part.renameTo(file)
            }
        } catch (e: Exception) {
            part.delete()
        } finally {
            loading.remove(url)
        }
    }

    private fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
