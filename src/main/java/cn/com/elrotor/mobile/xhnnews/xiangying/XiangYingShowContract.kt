/*
 * Declares presenter, view and model contracts for a paged XiangYing list selected by class id.
 * The presenter loads pages and handles clicks. The view either replaces or appends XYShowValue
 * lists and shows empty, error or refresh states. The model flattens a XiangYingShowBean into its
 * values.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying

import cn.com.elrotor.mobile.base.presenter.BasePresenterInterface
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface
import cn.com.elrotor.mobile.xhnnews.xiangying.adapter.XYShowRvAdapter
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XiangYingShowBean

class XiangYingShowContract {

    interface Presenter : BasePresenterInterface<View> {
        /**
         * 点击事件
         */
        fun onItemClick(map: XiangYingShowBean.XYShowDataBean.XYShowValue, view: android.view.View, adapter: XYShowRvAdapter)

        /**
         * 加载页面
         */
        fun loadPage(page: Int, classId: String)


    }

    interface View : BaseViewInterface {
        fun showList(data: List<XiangYingShowBean.XYShowDataBean.XYShowValue>)
        fun hideLoading()
        fun showEmptyState()
        fun appendList(data: List<XiangYingShowBean.XYShowDataBean.XYShowValue>)
        fun stopRefresh()
        fun showEmpty()
        /**
         * isOffline marks offline failures apart from others; message carries the text to show.
         */
        fun showError(isOffline: Boolean, message: String)
    }

    interface Model {
        fun parseValues(data: XiangYingShowBean): List<XiangYingShowBean.XYShowDataBean.XYShowValue>
    }

}
