/*
 * Lists the TV or radio channels of one type, fetched once in onCreate, and shows their data in a
 * marquee above the list. A tapped channel is wrapped in a VideoPackage and played inside the
 * page's player container by the shared VideoPlayer instance. The activity passes its pause,
 * resume and destroy on to that same instance, so playback follows the page's lifecycle.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.beans.VideoPackage
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.views.marqueeview.MarqueeView
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.video.VideoPlayer
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.bean.WatchTvListBean
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.model.MarqueeViewModel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 电视、广播直播 (NewsService.openTvRadioLive, extra "type"): the channels of the type from the cloud
 * backend, their broadcasts' starts in the marquee; a tapped channel's stream plays in the app's
 * player (VideoPlayer, as the live room plays).
 */
class TvRadioLiveActivity : BaseSlideBackActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate before the list is wired up, so it is set by the time any tap reaches
     * play.
     */
    private lateinit var playerContainer: FrameLayout
    /**
     * Each row binds the channel's title and loads its icon, passing the default channel icon in
     * both image slots.
     */
    private val adapter = object : BaseQuickAdapter<WatchTvListBean, BaseViewHolder>(R.layout.item_tv_radio_channel, mutableListOf()) {
        override fun convert(helper: BaseViewHolder, item: WatchTvListBean) {
            helper.setText(R.id.tv_title, item.title)
            CommonTools.loadImage(mContext, item.icon, helper.getView(R.id.iv_icon), R.mipmap.icon_tv_channel, R.mipmap.icon_tv_channel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tv_radio_live)
        initCommonTitleBar(getString(R.string.tv_radio_live_title), this)
        playerContainer = findViewById(R.id.player_container)
        val marqueeView = findViewById<MarqueeView>(R.id.marquee_view)
        findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // A row tap plays the channel at that position in the adapter's current data.
        adapter.setOnItemClickListener { _, _, position -> play(adapter.data[position]) }
        val params = ApixhncloudApi.getCommonParams()
        params["type"] = intent.getStringExtra("type") ?: ""
        ApixhncloudApi.createService(XianJiRongMeiTiApiInterface::class.java).getTvList(params).subscribe({ answer ->
            if (!answer.isSuccess) return@subscribe MyToast.show(answer.message)
            // A null data object or a null value list becomes an empty list, so the list and the
            // marquee are emptied rather than skipped.
            val channels = answer.data?.value ?: arrayListOf()
            adapter.setNewData(channels)
            // Each channel gets one marquee entry, in the same order as the list.
            marqueeView.startWithList(channels.map { MarqueeViewModel(it) })
        }, { MyToast.show(it.message) })
    }

    private fun play(channel: WatchTvListBean) {
        // A null title or stream address becomes "", and the live address is copied into video.url
        // as well.
        val videoPackage = VideoPackage().apply {
            title = channel.title ?: ""
            liveUrl = channel.live_url ?: ""
            video.url = liveUrl
        }
        // The player draws into playerContainer, the view bound in onCreate.
        VideoPlayer.getInstance().play(this, videoPackage, playerContainer, true)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.common_left) finish()
    }

    override fun onPause() {
        super.onPause()
        // The pause is forwarded to the shared player, so a stream does not keep playing while the
        // page is hidden.
        VideoPlayer.getInstance().pause()
    }

    override fun onResume() {
        super.onResume()
        VideoPlayer.getInstance().resume()
    }

    override fun onDestroy() {
        // The player is stopped before the base class tears the activity down.
        VideoPlayer.getInstance().stop()
        super.onDestroy()
    }
}
