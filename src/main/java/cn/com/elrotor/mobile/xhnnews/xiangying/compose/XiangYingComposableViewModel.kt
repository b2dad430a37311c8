package cn.com.elrotor.mobile.xhnnews.xiangying.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.xiangying.api.XiangYingRmtApiInterface
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XiangYingHeadItem
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XiangYingListItem
import kotlinx.coroutines.launch

/**
 * The 响应 channel's data: one banner row (XiangYingHeadItem, only when the answer has banner
 * items) followed by the list items of v4/xhntransmit/getXiangyingMain. Loads on creation and on
 * every refresh(); a failed load keeps the rows already shown.
 */
class XiangYingComposableViewModel : ViewModel() {
    var isRefreshing by mutableStateOf(false)
        private set

    val dataList = mutableStateListOf<Any>()

    init {
        refresh()
    }

    fun refresh() {
        if (isRefreshing) return
        isRefreshing = true
        viewModelScope.launch {
            val response = XhnRmtApi.createService(XiangYingRmtApiInterface::class.java)
                .getXiangYingMainHome(System.currentTimeMillis().toString())
            val data = (response as? NetworkResponse.Success)?.body?.data
            if (data != null) {
                val rows = ArrayList<Any>()
                if (data.headData.isNotEmpty()) {
                    rows.add(XiangYingHeadItem().apply { dataList.addAll(data.headData) })
                }
                // LazyColumn keys must be unique, so a repeated item is shown once.
                rows.addAll(data.listData.distinctBy { it.iD })
                dataList.clear()
                dataList.addAll(rows)
            }
            isRefreshing = false
        }
    }

    /** The LazyColumn key of a row: the banner has one fixed key, list items their ID. */
    fun itemKey(item: Any): Any = when (item) {
        is XiangYingHeadItem -> "xiangying_head"
        is XiangYingListItem -> "xiangying_item_" + item.iD
        else -> item.hashCode()
    }
}
