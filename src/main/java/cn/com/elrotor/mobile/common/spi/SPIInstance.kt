package cn.com.elrotor.mobile.common.spi

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.base.autoservice.IUmengService
import cn.com.elrotor.mobile.base.autoservice.IZhengWuService
import cn.com.elrotor.mobile.common.router.benshipin.BenShiPinService
import cn.com.elrotor.mobile.common.router.comment.ICommentService
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService
import cn.com.elrotor.mobile.common.router.newslist.INewsListFragmentService
import cn.com.elrotor.mobile.common.router.video.IVideoService
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService
import cn.com.elrotor.mobile.common.spi.app.IAppService
import cn.com.elrotor.mobile.common.spi.ar.IArService
import cn.com.elrotor.mobile.common.spi.media.IMediaService
import cn.com.elrotor.mobile.common.spi.search.ISearchService

/**
 * The modules' services, each looked up once through VocServiceLoader.
 */
object SPIInstance {
    /** Share and web pages (openWebPage). */
    @JvmStatic
    val umengService: IUmengService by lazy { VocServiceLoader.load(IUmengService::class.java) }

    @JvmStatic
    val loginService: ILoginService by lazy { VocServiceLoader.load(ILoginService::class.java) }

    /** The 视听 (media) module. */
    @JvmStatic
    val mediaService: IMediaService by lazy { VocServiceLoader.load(IMediaService::class.java) }

    @JvmStatic
    val zhengWuService: IZhengWuService? by lazy { VocServiceLoader.load(IZhengWuService::class.java) }

    /** The news module (details, galleries, topics, news lists). */
    @JvmStatic
    val newsService: INewsService by lazy { VocServiceLoader.load(INewsService::class.java) }

    /** The app shell's pages (messages, newspaper, channels). */
    @JvmStatic
    val appService: IAppService by lazy { VocServiceLoader.load(IAppService::class.java) }

    @JvmStatic
    val searchService: ISearchService by lazy { VocServiceLoader.load(ISearchService::class.java) }

    @JvmStatic
    val arService: IArService by lazy { VocServiceLoader.load(IArService::class.java) }

    /** The video module: video detail pages, video cache. */
    @JvmStatic
    val videoService: IVideoService by lazy { VocServiceLoader.load(IVideoService::class.java) }

    /** Comments: lists, my comments. */
    @JvmStatic
    val commentService: ICommentService by lazy { VocServiceLoader.load(ICommentService::class.java) }

    /** The 本视频 (short video) module. */
    @JvmStatic
    val shortVideoService: BenShiPinService by lazy { VocServiceLoader.load(BenShiPinService::class.java) }

    /** The news list module's lists for other screens. */
    @JvmStatic
    val spiNewsListModule: INewsListFragmentService by lazy { VocServiceLoader.load(INewsListFragmentService::class.java) }
}
