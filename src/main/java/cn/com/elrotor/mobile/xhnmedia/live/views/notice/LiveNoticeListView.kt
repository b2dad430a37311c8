/*
 * A list item that shows one live notice from a LiveListViewModel, with a share button and a root
 * tap that opens the notice's player page through the web-page service. setDataToView binds the
 * model and sets the live-state view. The click and share handlers read the base class's viewModel
 * at tap time, so they use whichever model was bound last.
 */
package cn.com.elrotor.mobile.xhnmedia.live.views.notice

import android.content.Context
import android.text.TextUtils
import android.view.View
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.ItemLiveNoticeListBinding
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveListViewModel
import com.elrotor.xhn.social_sdk_library.CustomShare

class LiveNoticeListView(context: Context) : BaseNewsListItemView<ItemLiveNoticeListBinding, LiveListViewModel>(context) {

    init {
        dataBinding.shareButton.setOnClickListener {
            shareLiveNotice()
        }
    }

    override fun onRootClick(view: View?) {
        // Nothing happens when no model is bound or when playerPageUrl is null or empty, because
        // TextUtils.isEmpty treats both cases the same way.
        if (viewModel != null && !TextUtils.isEmpty(viewModel.playerPageUrl)){
            SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE,viewModel.playerPageUrl)
        }
    }

    override fun setViewLayoutId(): Int {
        return R.layout.item_live_notice_list
    }

    override fun setDataToView(data: LiveListViewModel) {
        dataBinding.setViewModel(data)
        dataBinding.apply {

            // The state is fixed at "2" for every item, whatever the bound data holds.
            this.liveStateView.setLiveState("2")
        }
    }

    fun shareLiveNotice(){
       CustomShare.share(context,viewModel.title,"",viewModel.playerPageUrl,"",null)
    }
}
