package cn.com.elrotor.mobile.xhnmedia.benshipin

import android.content.Context

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.base.autoservice.IXinHuNanHaoService
import cn.com.elrotor.mobile.common.router.benshipin.BenShiPinService
import cn.com.elrotor.mobile.common.spi.SPIInstance

import com.google.auto.service.AutoService

/** BenShiPinService on the built media pages: the player, the witness personal and submit pages. */
@AutoService(BenShiPinService::class)
class BenShiPinServiceImpl : BenShiPinService {
    override fun startVideoDetail(context: Context?, params: String) {
        SPIInstance.mediaService.openBenVideoDetail(params)
    }

    override fun startPersonalWorks(title: String?, isMine: Boolean, uid: String?, name: String?) {
        SPIInstance.mediaService.openWitnessPersonalHomePage(title = title, isFromPersonalCenter = isMine, uid = uid)
    }

    /** A creator's account is a media account: its page is the 新湖南号 account home, as the player's media row opens it. */
    override fun openAccount(context: Context?, accountId: String) {
        VocServiceLoader.load(IXinHuNanHaoService::class.java).startXinHuNanHaoPersonalHome(accountId)
    }

    override fun startMyBaoliao() {
        SPIInstance.mediaService.openBenBaoLiaoList()
    }

    override fun openSubmitPage(context: Context?) {
        SPIInstance.mediaService.openWitnessSubmit()
    }
}
