/*
 * Shows a module's live notices as a flipping marquee with a "more" button. The init block
 * attaches a LiveNoticeMF factory to the marquee and routes item clicks to openPlayerPage. It also
 * sends the more button to LiveNoticeActivity with the bound model's module_id. setDataToView
 * binds the LiveNoticeViewModel, makes the root visible, gives the factory its dataList and starts
 * flipping only when the list holds at least two entries.
 */
package cn.com.elrotor.mobile.xhnmedia.live.views.notice

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.ItemLiveNoticeBinding
import cn.com.elrotor.mobile.xhnmedia.live.ui.notice.LiveNoticeActivity
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveListViewModel
import com.gongwen.marqueen.MarqueeFactory
import org.jetbrains.anko.startActivity

@SuppressLint("ViewConstructor")
class LiveNoticeView(context: Context) : BaseNewsListItemView<ItemLiveNoticeBinding, LiveNoticeViewModel>(context) {
    /**
     * Kept as a field so that setDataToView can hand it each new list.
     */
    var marqueeFactory: MarqueeFactory<LinearLayout, LiveListViewModel> = LiveNoticeMF(context)

    init {
        dataBinding.marqueeView.d(R.anim.in_bottom, R.anim.out_top)
        dataBinding.marqueeView.setMarqueeFactory(marqueeFactory)
        // Click data arrives typed as Any?, and openPlayerPage casts it back to LiveListViewModel.
        dataBinding.marqueeView.setOnItemClickListener { _: View?, data: Any?, _: Int ->
            openPlayerPage(data)
        }
        dataBinding.moreButton.setOnClickListener {
            // viewModel is read when the button is tapped, not when the listener is set up, so it
            // holds the model bound most recently.
            openNoticeActivity(context,viewModel.module_id)
        }
    }

    override fun onClick(v: View) {
    }

    override fun onRootClick(view: View) {}
    override fun setViewLayoutId(): Int {
        return R.layout.item_live_notice
    }

    override fun setDataToView(data: LiveNoticeViewModel) {
        dataBinding!!.setViewModel(data)
        rootView.visibility = VISIBLE

        marqueeFactory.g(data.dataList)
        // With 0 or 1 entries the marquee stays still. For example, a list of 3 starts flipping.
        if (data.dataList.size>1) {
            dataBinding.marqueeView.startFlipping()
        }
    }

    companion object{
        fun openNoticeActivity(context: Context,module_id:String?) {
            // Anko's startActivity puts module_id into the intent extras under the key
            // "module_id".
            context.startActivity<LiveNoticeActivity>("module_id" to module_id)
        }

        fun openPlayerPage(data: Any?) {
            // Null data is ignored. Any other value must be a LiveListViewModel, or the cast
            // throws a ClassCastException.
            if (data != null){
                SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE,(data as LiveListViewModel).playerPageUrl)
            }
        }
    }
}
