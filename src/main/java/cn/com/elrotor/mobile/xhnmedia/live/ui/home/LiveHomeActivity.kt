/*
 * Shows a module's live broadcasts on one screen. onViewCreated creates a carousel view and a
 * notice view in code, adds both to the binding's content container and hides them. When the
 * network answer arrives, onNetworkResponded keeps only its LiveListViewModel items, gives the
 * same list to both views and shows them. The title bar's left button closes the screen.
 */
package cn.com.elrotor.mobile.xhnmedia.live.ui.home

import android.os.Bundle
import android.view.View

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.ActivityLiveHomeBinding
import cn.com.elrotor.mobile.xhnmedia.live.ui.notice.VideoNoticeViewModel
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveListViewModel
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveView
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveViewModel
import cn.com.elrotor.mobile.xhnmedia.live.views.notice.LiveNoticeView
import cn.com.elrotor.mobile.xhnmedia.live.views.notice.LiveNoticeViewModel

/**
 * A module's live home (MediaService.openLiveHome, extra "module_id"): the module's broadcasts in
 * the live carousel, whose entry opens the live room, and in the notices with their start times,
 * whose 更多 lists them all.
 */
class LiveHomeActivity : MvvmActivity<ActivityLiveHomeBinding, VideoNoticeViewModel, BaseViewModel>(), View.OnClickListener {
    /**
     * Stays empty when the intent carries no module_id extra.
     */
    private var moduleId = ""
    private lateinit var liveView: LiveView
    private lateinit var noticeView: LiveNoticeView

    override val layoutId: Int
        get() = R.layout.activity_live_home

    /**
     * Passes whatever moduleId holds when it is called; onCreate sets it before super.onCreate for
     * that reason.
     */
    override fun createViewModel(): VideoNoticeViewModel = VideoNoticeViewModel(moduleId)

    override fun getFragmentTag(): String = "LiveHomeActivity"

    override fun onViewCreated() {
        initCommonTitleBar(getString(R.string.live_home_title), this)
        liveView = LiveView(this)
        noticeView = LiveNoticeView(this)
        viewDataBinding.liveHomeContent.addView(liveView)
        viewDataBinding.liveHomeContent.addView(noticeView)
        // Kept hidden until onNetworkResponded has broadcasts to show.
        liveView.visibility = View.GONE
        noticeView.visibility = View.GONE
    }

    /** The first page of the module's broadcasts fills both views; an empty list leaves them hidden. */
    override fun onNetworkResponded(sender: MutableList<BaseViewModel>?, isDataUpdated: Boolean) {
        // sender may be null; orEmpty turns that into an empty list, and filterIsInstance drops
        // other models. For example, 3 broadcasts plus 1 other model leaves 3.
        val lives = sender.orEmpty().filterIsInstance<LiveListViewModel>().toMutableList()
        // An answer that is not flagged as updated also returns early, so the views change only on
        // updated, non-empty data.
        if (!isDataUpdated || lives.isEmpty()) return
        // Both models get the same mutable list instance, so a change made to it through one model
        // is seen by the other.
        liveView.setData(LiveViewModel().apply { dataList = lives; module_id = moduleId })
        noticeView.setData(LiveNoticeViewModel().apply { dataList = lives; module_id = moduleId })
        liveView.visibility = View.VISIBLE
        noticeView.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        // initCommonTitleBar is given this activity as the listener; only the left button
        // (common_left) closes the screen.
        if (v?.id == R.id.common_left) finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so moduleId is no longer empty if the view model is created
        // during the base class's creation.
        moduleId = intent.getStringExtra("module_id") ?: ""
        super.onCreate(savedInstanceState)
    }
}
