/*
 * List item for an InteractViewModel: it binds the model into item_xw_interact_view and makes the
 * body open XiangWenDetailActivity. The extras carry the item's id, type, url and related title,
 * plus is_complaint set to true.
 */
package cn.com.elrotor.mobile.xiangwen.common.interact

import android.content.Context
import android.view.View
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.databinding.ItemXwInteractViewBinding
import cn.com.elrotor.mobile.xiangwen.detail.XiangWenDetailActivity
import org.jetbrains.anko.startActivity

class InteractView(context: Context?) : BaseNewsListItemView<ItemXwInteractViewBinding, InteractViewModel>(context) {
    override fun setViewLayoutId(): Int {
        return R.layout.item_xw_interact_view
    }

    override fun setDataToView(data: InteractViewModel) {
        dataBinding.viewModel = data

        dataBinding.body.setOnClickListener {
            // The extras are read from viewModel, not from the data argument, under the keys id,
            // type, url, title and is_complaint.
            context.startActivity<XiangWenDetailActivity>("id" to viewModel.id,"type" to viewModel.type, "url" to viewModel.url,"title" to viewModel.related_title,"is_complaint" to true )
        }
    }

    override fun onRootClick(view: View?) {
    }
}
