/*
 * Binds the channel manager to the Xinhunan column table, sending the subscribed query and order
 * saving through NewsSubscribeModel's xhn-specific calls.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue

import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_xhn
import cn.com.elrotor.mobile.xhnnews.main.news.NewsSubscribeModel

/**
 * 频道管理（新湖南后端，栏目表 Dingyue_list_xhn）。
 */
class DingyueActivity : BaseDingyueActivity<Dingyue_list_xhn>() {
    override val tableClass = Dingyue_list_xhn::class.java

    override fun querySubscribed() = NewsSubscribeModel.queryXhnSubscribed()

    override fun saveOrder(subscribed: List<Dingyue_list_xhn>, others: List<Dingyue_list_xhn>) {
        // The subscribed columns are renumbered in the order given, and the others are saved as
        // they are.
        NewsSubscribeModel.updateXhnOrder(subscribed, others)
    }
}
