package cn.com.elrotor.mobile.xhnnews.xiangying.model

import android.content.Context
import cn.com.elrotor.mobile.xhnnews.xiangying.XiangYingShowContract
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XiangYingShowBean

/** The 响应 show list's model: the items of an answer, and the ids of the items liked on this device. */
class XiangYingShowMode : XiangYingShowContract.Model {

    override fun parseValues(data: XiangYingShowBean): List<XiangYingShowBean.XYShowDataBean.XYShowValue> =
        data.data?.data ?: emptyList()

    fun destroy() {}

    companion object INSTANCE {
        private const val PREFS = "xiangying_zan"

        fun saveZan(context: Context, id: String) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(id, true).apply()
        }

        fun isZanned(context: Context, id: String?): Boolean =
            id != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(id, false)
    }
}
