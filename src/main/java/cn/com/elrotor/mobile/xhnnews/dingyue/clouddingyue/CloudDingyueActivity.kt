/*
 * Binds the channel manager to the cloud backend's Dingyue_list table, using NewsSubscribeModel's
 * plain subscribed query and order update.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue.clouddingyue

import cn.com.elrotor.mobile.common.db.tables.Dingyue_list
import cn.com.elrotor.mobile.xhnnews.dingyue.BaseDingyueActivity
import cn.com.elrotor.mobile.xhnnews.main.news.NewsSubscribeModel

/**
 * 频道管理（云端后端，栏目表 Dingyue_list）。
 */
class CloudDingyueActivity : BaseDingyueActivity<Dingyue_list>() {
    override val tableClass = Dingyue_list::class.java

    override fun querySubscribed() = NewsSubscribeModel.queryDingyueSubscribed()

    override fun saveOrder(subscribed: List<Dingyue_list>, others: List<Dingyue_list>) {
        // Uses the non-xhn order update, so each of the two column tables is written only by its
        // own activity.
        NewsSubscribeModel.updateOrder(subscribed, others)
    }
}
