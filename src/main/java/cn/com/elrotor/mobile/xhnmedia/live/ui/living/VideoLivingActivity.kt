/*
 * Reads the module id before the base activity sets up its view model. Each time the view model
 * reports updated data, it fills the broadcast list. It starts the shared player only when the
 * first live item's stream URL differs from the one already playing. Pause, resume and destroy are
 * passed on to the same player instance, so the stream follows the activity's lifecycle.
 */
package cn.com.elrotor.mobile.xhnmedia.live.ui.living

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity
import cn.com.elrotor.mobile.common.beans.VideoPackage
import cn.com.elrotor.mobile.video.VideoPlayer
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.ActivityVideoLivingBinding
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveListViewModel

/**
 * The live room of a module (the live carousel's entry, extra "module_id"): the app's player plays
 * the stream (live_url) of the module's first broadcast, over the list of the module's broadcasts.
 */
class VideoLivingActivity : MvvmActivity<ActivityVideoLivingBinding, VideoLivingViewModel, BaseViewModel>(), View.OnClickListener {
    /**
     * Empty until onCreate reads the "module_id" extra; createViewModel passes whatever value it
     * holds at that moment.
     */
    private var moduleId = ""
    private val adapter: LiveRvAdapter = LiveRvAdapter(mutableListOf())
    private var playingUrl = ""

    override val layoutId: Int
        get() = R.layout.activity_video_living

    override fun createViewModel(): VideoLivingViewModel = VideoLivingViewModel(moduleId)

    override fun getFragmentTag(): String = "VideoLivingActivity"

    override fun onViewCreated() {
        initCommonTitleBar(getString(R.string.live_home_title), this)
        viewDataBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewDataBinding.recyclerView.adapter = adapter
    }

    override fun onNetworkResponded(sender: MutableList<BaseViewModel>?, isDataUpdated: Boolean) {
        if (!isDataUpdated) return
        // The list is refreshed even when no live item follows; an update without one leaves the
        // player as it was.
        adapter.setItems(sender)
        val live = sender?.filterIsInstance<LiveListViewModel>()?.firstOrNull() ?: return
        // Skips replaying when a refresh brings the same stream: a second update with the same
        // live_url keeps the current playback instead of restarting it.
        if (live.live_url == playingUrl) return
        playingUrl = live.live_url
        val videoPackage = VideoPackage().apply {
            title = live.title
            cover = live.cover
            liveUrl = live.live_url
            video.url = live.live_url
        }
        VideoPlayer.getInstance().play(this, videoPackage, viewDataBinding.playerContainer, true)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.common_left) finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, ahead of any base setup; a missing extra leaves the id
        // empty.
        moduleId = intent.getStringExtra("module_id") ?: ""
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        VideoPlayer.getInstance().pause()
    }

    override fun onResume() {
        super.onResume()
        VideoPlayer.getInstance().resume()
    }

    override fun onDestroy() {
        // The player is one shared instance, so it is stopped here rather than left running after
        // this room closes.
        VideoPlayer.getInstance().stop()
        super.onDestroy()
    }
}
