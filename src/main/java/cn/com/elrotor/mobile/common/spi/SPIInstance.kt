package cn.com.elrotor.mobile.common.spi

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.base.autoservice.IUmengService

/**
 * The modules' services, each looked up once through VocServiceLoader.
 */
object SPIInstance {
    /** Share and web pages (openWebPage). */
    @JvmStatic
    val umengService: IUmengService by lazy { VocServiceLoader.load(IUmengService::class.java) }
}
