/*
 * A list item for one live entry, bound from a LiveListViewModel through data binding. A tap on
 * the root opens the model's player page through the web-page service, while the generic onClick
 * handler does nothing.
 */
package cn.com.elrotor.mobile.xhnmedia.live.views.review

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.ItemLiveReviewViewBinding
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveListViewModel

@SuppressLint("ViewConstructor")
class LiveReviewView(context: Context) : BaseNewsListItemView<ItemLiveReviewViewBinding, LiveListViewModel>(context) {
    override fun onClick(v: View) {
    }

    override fun onRootClick(view: View) {
        // The guard covers both a missing model and a null or empty playerPageUrl. Taps made
        // before binding, or on entries without a page, therefore do nothing.
        if (viewModel != null && !TextUtils.isEmpty(viewModel.playerPageUrl)){
            SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE,viewModel.playerPageUrl)
        }
    }
    override fun setViewLayoutId(): Int {
        return R.layout.item_live_review_view
    }

    override fun setDataToView(data: LiveListViewModel) {
        // Only the binding's model is set here. Every displayed field comes from the layout's own
        // expressions on that model.
        dataBinding.setViewModel(data)
    }
}
