/*
 * Builds the pager by hand: a vertical RecyclerView with a PagerSnapHelper, so each fling settles
 * on one page. A scroll listener plays the snapped page once scrolling stops. The start page is
 * clamped into the list, scrolled to, and played after layout via post, because play needs the
 * page's view holder to exist. The playing index both guards against replays and tells the RxBus
 * handler whose author to open.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.common.beans.VideoPackage
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.common.rxbusevent.JumpWitnessPersonal
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.video.VideoPlayer
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.witness.detail.weight.WitnessDetailViewV2
import cn.com.elrotor.mobile.xhnmedia.witness.detail.zan.WitnessZanUtil

import xyz.doikki.videoplayer.controller.BaseVideoController

/**
 * The witness player (MediaService.openWitnessDetail): the witness videos of the intent's
 * "videoList", paged vertically (one video a screen) from "index" (a String; else the one of
 * "witnessId"). Each page is a WitnessDetailViewV2 over its video, which plays in the app's
 * VideoPlayer while its page shows.
 */
class WitnessDetailActivity : AppCompatActivity() {
    private lateinit var pager: RecyclerView
    private val snapHelper = PagerSnapHelper()
    private var witnesses: List<Witness> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        witnesses = (intent.getSerializableExtra("videoList") as? ArrayList<Witness>).orEmpty()
        val fromNewsList = intent.getBooleanExtra("isFromNewsList", false)
        witnesses.forEach {
            it.isFromNewsList = fromNewsList
            // A like remembered on the device marks the video liked even when the list item came
            // without the flag.
            it.isZan = it.isZan || WitnessZanUtil.isZan(it.id)
        }
        pager = RecyclerView(this)
        val layoutManager = LinearLayoutManager(this)
        pager.layoutManager = layoutManager
        pager.adapter = PageAdapter()
        snapHelper.attachToRecyclerView(pager)
        setContentView(pager)
        pager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // findSnapView gives the view nearest the snap point; when there is none, as in an
                // empty list, nothing plays.
                val page = snapHelper.findSnapView(layoutManager) ?: return
                if (newState == RecyclerView.SCROLL_STATE_IDLE) play(layoutManager.getPosition(page))
            }
        })
        // The "index" extra wins when it parses as an Int; otherwise the position of the
        // "witnessId" match is used, which is -1 when nothing matches.
        val start = intent.getStringExtra("index")?.toIntOrNull()
            ?: witnesses.indexOfFirst { it.id == intent.getStringExtra("witnessId") }
        // With 5 videos an index of 9 becomes 4 and -1 becomes 0; with an empty list maxOf keeps
        // the range at 0..0.
        val first = start.coerceIn(0, maxOf(0, witnesses.size - 1))
        layoutManager.scrollToPosition(first)
        // Deferred past layout: right after scrollToPosition the page has no view holder yet, so
        // play would find none and return.
        pager.post { play(first) }
        RxBus.getDefault().register(this)
    }

    /** The shown video's author avatar was tapped: opens the author's page. */
    @Subscribe
    fun onJumpWitnessPersonal(event: JumpWitnessPersonal) {
        // getOrNull covers playing = -1, before any page has started.
        val witness = witnesses.getOrNull(playing) ?: return
        SPIInstance.mediaService.openWitnessPersonalHomePage(title = witness.nickname, uid = witness.uid)
    }

    /** The page whose video plays (-1: none). */
    private var playing = -1

    /** Plays the video of page [position] under its page's controls. */
    private fun play(position: Int) {
        // Snapping back onto the page already playing doesn't restart it.
        if (position == playing) return
        // playing is set only once the page's view exists, so a page not yet laid out can still be
        // played by a later call.
        val page = pager.findViewHolderForAdapterPosition(position)?.itemView ?: return
        playing = position
        val witness = witnesses[position]
        val videoPackage = VideoPackage().apply {
            id = witness.id ?: ""
            title = witness.title ?: ""
            cover = witness.picture ?: ""
            video.url = witness.video ?: ""
        }
        // A new controller per page attaches that page's WitnessDetailViewV2, so the overlay
        // follows the states of the video now playing.
        val controller = PageController(this)
        controller.addControlComponent(page.findViewById<WitnessDetailViewV2>(R.id.detail_view), true)
        VideoPlayer.getInstance().play(this, videoPackage, page.findViewById<FrameLayout>(R.id.player_container), false, controller)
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
        // Leaves RxBus, joined in onCreate, so no author tap reaches an activity that is going
        // away.
        RxBus.getDefault().unregister(this)
        VideoPlayer.getInstance().stop()
        super.onDestroy()
    }

    /** Hands the player's states to the page's controls; it draws nothing itself. */
    private class PageController(context: Context) : BaseVideoController(context) {
        override fun getLayoutId() = 0
    }

    private inner class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = witnesses.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.witness_detail_page, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Binding only fills the page's details; playback starts in play, once the page has
            // snapped.
            holder.itemView.findViewById<WitnessDetailViewV2>(R.id.detail_view).setData(witnesses[position])
        }
    }
}
