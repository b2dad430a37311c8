package cn.com.elrotor.mobile.common.router.benshipin

import android.content.Context

/** The 本视频 (short video) module's service, found through VocServiceLoader. */
interface BenShiPinService {
    /** Opens the 本视频 player page; params is a BenVideoDetailParams as JSON. */
    fun startVideoDetail(context: Context?, params: String)
}
