package cn.com.elrotor.mobile.xhnnews.main.news

import android.content.Intent
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.xhnnews.dingyue.DingyueActivity
import cn.com.elrotor.mobile.xhnnews.dingyue.clouddingyue.CloudDingyueActivity

/** "重新加载" on the column-list error page: asks the server for the column list again. */
internal class RetryButtonAction(private val model: NewsSubscribeComposableModel) : () -> Unit {
    override fun invoke() {
        model.refresh()
    }
}

/** "频道设置" on the column-list error page: opens the channel manager of the current backend. */
internal object SettingsButtonAction : () -> Unit {
    override fun invoke() {
        val context = BaseApplication.INSTANCE
        val page = if (BaseApplication.sIsXinhunan) DingyueActivity::class.java else CloudDingyueActivity::class.java
        context.startActivity(Intent(context, page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
