package cn.com.elrotor.mobile.xhnnews.xinhunanhao

import android.content.Intent
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.IXinHuNanHaoService
import com.google.auto.service.AutoService

/** The 新湖南号 (self-media accounts) module: an account's home and the accounts' home, on [XinHuNanHaoHomeActivity]. */
@AutoService(IXinHuNanHaoService::class)
class XinHuNanHaoService : IXinHuNanHaoService {
    override fun startXinHuNanHaoPersonalHome(id: String?, name: String?, avatar: String?) {
        BaseApplication.INSTANCE!!.startActivity(
            Intent(BaseApplication.INSTANCE, XinHuNanHaoHomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("id", id).putExtra("name", name).putExtra("avatar", avatar)
        )
    }

    override fun startXinHuNanHaoHome() {
        BaseApplication.INSTANCE!!.startActivity(
            Intent(BaseApplication.INSTANCE, XinHuNanHaoHomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
