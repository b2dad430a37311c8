package cn.com.elrotor.mobile.wxhn

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.router.xhnmessage.IMessageService
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.spi.app.IAppService
import cn.com.elrotor.mobile.xhnnews.dingyue.DingyueActivity
import cn.com.elrotor.mobile.xhnnews.dingyue.clouddingyue.CloudDingyueActivity
import com.google.auto.service.AutoService
import org.jetbrains.anko.startActivity

/** The app shell's pages that the action bar opens: the message centre, the newspaper, the channel list. */
@AutoService(IAppService::class)
class AppService : IAppService {
    /** The message centre (MessageService); it has no tabs to choose, so type picks none. */
    override fun openMessage(type: String) {
        VocServiceLoader.load(IMessageService::class.java)?.startMessageType()
    }

    override fun openNewsPaper() {
        SPIInstance.newsService.openNewsPaper()
    }

    /** The channel manager, as the news tab's "+" opens it. */
    override fun openAllChannels() {
        if (BaseApplication.sIsXinhunan) {
            BaseApplication.INSTANCE?.startActivity<DingyueActivity>()
        } else {
            BaseApplication.INSTANCE?.startActivity<CloudDingyueActivity>()
        }
    }
}
