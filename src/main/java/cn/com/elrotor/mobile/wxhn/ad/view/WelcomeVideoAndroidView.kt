/*
 * Hosts a welcome-page video ad: the constructor inflates a layout that holds a player container,
 * and playVideo hands that container, the ad's video URL and its mute flag to the shared
 * AdVideoPlayer.
 */
package cn.com.elrotor.mobile.wxhn.ad.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import cn.com.elrotor.mobile.common.db.tables.Welcome_ad

import com.evnedor.wxhn.newslist.home.views.ad.AdVideoPlayer
import com.example.benshipin.R

/**
 * 欢迎页显示的视频广告
 */
@SuppressLint("ViewConstructor")
class WelcomeVideoAndroidView(context: Context, var viewModel: Welcome_ad?) : FrameLayout(context) {

    private val playerContainer: FrameLayout

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.video_android_view, this, false)
        playerContainer = view.findViewById<View>(R.id.player_container) as FrameLayout
        addView(view)
    }

    fun playVideo() {
        // Does nothing when there is no ad, or when its video URL is null or empty; a muted value
        // of 1 starts playback silent.
        viewModel?: return
        if (!viewModel!!.videoUrl.isNullOrEmpty()) {
            // 广告视频播放
            AdVideoPlayer.getInstance().play(playerContainer, viewModel!!.videoUrl,viewModel!!.muted==1)
        }
    }
}
