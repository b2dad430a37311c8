/*
 * Response bean built from a BaseBean, with a nullable data block wrapping a list of
 * WatchTvListBean entries.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.bean

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.common.utils.NotProguard

@NotProguard
class WatchVideoCastPackage(baseBean: BaseBean) : BaseBean(baseBean) {

    var data: DataBean? = null

    @NotProguard
    class DataBean {

        /**
         * Starts empty, so it is never null.
         */
        var value: ArrayList<WatchTvListBean> = arrayListOf()

    }

}
