/*
 * List item that shows one XiangWenCommentViewModel by assigning it to the data binding of
 * item_xw_comment_view, so the layout's binding expressions fill in the fields. Clicks on the root
 * do nothing.
 */
package cn.com.elrotor.mobile.xiangwen.comment.view

import android.content.Context
import android.view.View
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.common.basicdata.comment.XiangWenCommentViewModel
import cn.com.elrotor.mobile.xiangwen.R
import cn.com.elrotor.mobile.xiangwen.databinding.ItemXwCommentViewBinding

class XiangWenCommentView(context: Context?) : BaseNewsListItemView<ItemXwCommentViewBinding, XiangWenCommentViewModel>(context) {
    override fun setViewLayoutId(): Int {
        return R.layout.item_xw_comment_view
    }

    override fun setDataToView(data: XiangWenCommentViewModel) {
        dataBinding.viewModel = data
    }

    override fun onRootClick(view: View?) {
    }
}
