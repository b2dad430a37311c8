package cn.com.elrotor.mobile.xhnnews.xinhunanhao.beans

import cn.com.elrotor.composebase.beans.BaseBean

/** A page of 新湖南号 accounts: data.data, each with whether the user follows it and its unread count. */
class QuXianHaoAccountBean : BaseBean() {
    val data: Data? = null

    class Data {
        val data: List<Account>? = null
    }

    class Account {
        val account_id: String? = null
        val account_name: String? = null
        val avatar: String? = null
        val description: String? = null
        val is_focus: Boolean = false
        val unread: Int = 0
    }
}
