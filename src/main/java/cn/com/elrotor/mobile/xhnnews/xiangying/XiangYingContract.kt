/*
 * Declares the presenter, view and model roles for the XiangYing home screen as nested interfaces,
 * with no implementation here. The presenter loads data and exposes the list and head item
 * collections. The view answers with loading, error and router navigation calls. The model keeps
 * each page in memory and merges pages into one package.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying

import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.presenter.BasePresenterInterface
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XY_home_head
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XY_home_item
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XiangYingPackage

class XiangYingContract {
    interface Presenter : BasePresenterInterface<View> {
        /**
         * 加载数据
         */
        fun loadData()

        /**
         * 从adapter传入数据项
         */
        val listItems: ArrayList<XY_home_item>

        /**
         * 从adapter传入数据头
         */
        val headItems: ArrayList<XY_home_head>

        /**
         * 点击项目的回调
         * @param position 项目位置
         */
        fun selectItem(position: Int)


    }

    interface View : BaseViewInterface {

        fun showError2()
        fun showLoading2()
        fun hideLoading()
        /**
         * Takes a ready BaseRouter to navigate to; XiangYingHeadListItem.toRouter builds this
         * type.
         */
        fun jumpToRouter(router: BaseRouter)

    }

    interface Model {
        /**
         * 合并新旧数据，旧数据保留之后并返回
         */
        fun mergePackage(data: XiangYingPackage): XiangYingPackage

        /**
         * 最终存放在内存中的数据
         */
        fun updatePackage(data: XiangYingPackage)

        /**
         * 将每页数据保留
         */
        fun savePackage(data: XiangYingPackage)

        /**
         * 根据数据拼接生成后的数据
         */
        fun getPackage(): XiangYingPackage?
    }
}
