package cn.com.elrotor.mobile.common.router.benshipin

import android.content.Context

/** The 本视频 (short video) module's service, found through VocServiceLoader. */
interface BenShiPinService {
    /** Opens the 本视频 player page; params is a BenVideoDetailParams as JSON. */
    fun startVideoDetail(context: Context?, params: String)

    /** A user's short videos (个人作品集); isMine: the signed-in user's own. */
    fun startPersonalWorks(title: String?, isMine: Boolean, uid: String?, name: String?)

    /** A 本客 (creator) account's page. */
    fun openAccount(context: Context?, accountId: String)

    /** The signed-in user's tip-offs (我的爆料) of the 本视频 app. */
    fun startMyBaoliao()

    /** The 本视频 submit page. */
    fun openSubmitPage(context: Context?)
}
