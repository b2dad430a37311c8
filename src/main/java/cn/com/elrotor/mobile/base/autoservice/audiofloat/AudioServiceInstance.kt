package cn.com.elrotor.mobile.base.autoservice.audiofloat

import cn.com.elrotor.composebase.autoservice.VocServiceLoader

/**
 * The app's audio (read-aloud) player service, looked up once through its interface; null when no
 * module provides one.
 */
object AudioServiceInstance {
    @JvmStatic
    val audioPlayerService: IAudioPlayerService? by lazy { VocServiceLoader.load(IAudioPlayerService::class.java) }
}
