package cn.com.elrotor.mobile.video

import android.content.Context
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.common.beans.videos.BenVideoDetailParams
import cn.com.elrotor.mobile.common.router.video.IVideoService
import cn.com.elrotor.mobile.common.spi.SPIInstance
import com.google.auto.service.AutoService
import java.io.File

/**
 * The video module's service: the video detail pages of the 视听 module (a video topic's or
 * collection's videos on the compilation page, any other video on the 本视频 player page) and the
 * video cache.
 */
@AutoService(IVideoService::class)
class VideoService : IVideoService {
    override fun clearCache(context: Context) {
        File(context.cacheDir, "video-cache").deleteRecursively()
    }

    override fun openVideoDetail(params: String) {
        val detail = GsonUtils.fromJson(params, BenVideoDetailParams::class.java)
        if (detail != null && (detail.topicId.isNotEmpty() || detail.collectionId.isNotEmpty())) {
            SPIInstance.mediaService.openBenCompilationVideo(params)
        } else {
            SPIInstance.mediaService.openBenVideoDetail(params)
        }
    }
}
