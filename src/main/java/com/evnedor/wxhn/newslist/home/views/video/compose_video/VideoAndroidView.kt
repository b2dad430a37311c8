/*
 * Hosts the shared VideoPlayer inside an inflated FrameLayout and reports viewing to Monitor as
 * "video_view" events. startPlayback records read history, resets the per-run flags, plays the
 * view model's video package into playerContainer and then sets a state listener on the same
 * singleton. The listener notes when playback starts. A report goes out on completion with
 * is_finish "1", or on stop when at least ten seconds have passed and completion was not already
 * reported.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.widget.FrameLayout
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.widget.IHistoryService
import cn.com.elrotor.mobile.common.rxbusevent.video.VideoViewPlayFinishedEvent
import cn.com.elrotor.mobile.video.SimpleVideoPlayStateListener
import cn.com.elrotor.mobile.video.VideoPlayer
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

/**
 * 使用AndroidView播放跟随视频
 */
@SuppressLint("ViewConstructor")
class VideoAndroidView(
    context: Context,
    var viewModel: VideoViewModel?
) : FrameLayout(context) {

    /**
     * Looked up through VocServiceLoader and may be null, so history is written only when a
     * service is found.
     */
    private val historyService : IHistoryService? = VocServiceLoader.load(IHistoryService::class.java)

    /**
     * Assigned in init from the inflated layout; it is the container that VideoPlayer.play draws
     * into.
     */
    lateinit var playerContainer: FrameLayout

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false so that the view can be added explicitly on the next
        // lines.
        val contentView = inflater.inflate(R.layout.video_android_view, this, false)
        playerContainer = contentView.findViewById(R.id.player_container)
        addView(contentView)
    }

    /**
     * Set by onPlayCompleted so that a later onPlayStopped does not send a second "video_view"
     * report for the same run.
     */
    private var playFinished = false
    /**
     * Zero means onPlayStarted has not been seen in this run, and onPlayStopped then skips
     * reporting.
     */
    private var playStartTime: Long = 0
    private val moduleId = "122"

    fun startPlayback() {
        if (viewModel == null) {
            return
        }
        val videoPackage = viewModel?.videoPackage ?: return
        // History is recorded only when newsListString is non-empty, and it is passed together
        // with the router's newsId.
        if (!TextUtils.isEmpty(viewModel?.newsListString)) {
            historyService?.takeHistoryAction(viewModel!!.router?.newsId, viewModel!!.newsListString)
        }
        val videoPlayer = VideoPlayer.getInstance()
        // Both flags are reset before play, so values left over from an earlier run cannot
        // suppress or skew this run's report.
        playFinished = false
        playStartTime = 0
        videoPlayer.play(context, videoPackage, playerContainer, viewModel!!.isLiveVideo())
        VideoPlayer.getInstance().setPlayStateListener(object : SimpleVideoPlayStateListener() {
            override fun onPlayCompleted() {
                RxBus.getDefault().post(VideoViewPlayFinishedEvent(viewModel))
                // 视频观看结束再上报视频观看事件
                playFinished = true
                if (viewModel != null) {
                    val keyValueMap = Monitor.toEventParams(
                        Pair("news_id", viewModel!!.news_id),
                        Pair("video_id", viewModel!!.videoPackage.vid),
                        Pair("is_finish", "1")
                    )
                    Monitor.getInstance().onEvent("video_view", keyValueMap)
                }
            }

            override fun onPlayStopped() {
                // Example: started at 1000 ms and stopped at 13000 ms gives 12000, so the stop is
                // reported; a stop at 9000 ms gives 8000 and is dropped by the check below.
                val playCurrentTime = System.currentTimeMillis() - playStartTime
                val viewModelTmp = viewModel
                if (playStartTime == 0L || playCurrentTime < 10 * 1000 || viewModelTmp == null) {
                    return
                }
                if (!playFinished) {
                    var isFinish = "0"
                    // Compares whole elapsed seconds with video.duration; 65000 ms gives 65, which
                    // against a duration of 60 reports "1".
                    if ((playCurrentTime / 1000) >= viewModelTmp.videoPackage.video.duration) {
                        //如果播放完成了，则统计写1
                        isFinish = "1"
                    }
                    // 播放满10秒且未收到播放结束时上报视频观看事件
                    Monitor.getInstance()
                        .onEvent(
                            "video_view",
                            Monitor.toEventParams(
                                Pair("news_id", viewModelTmp.news_id),
                                Pair("video_id", viewModelTmp.videoPackage.vid),
                                Pair("is_finish", isFinish)
                            )
                        )
                }
            }

            override fun onPlayStarted() {
                playStartTime = System.currentTimeMillis()
            }
        })
    }
}
