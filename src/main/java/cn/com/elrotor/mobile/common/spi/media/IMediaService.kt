package cn.com.elrotor.mobile.common.spi.media

import androidx.fragment.app.Fragment
import cn.com.elrotor.mobile.common.beans.Witness

/**
 * The media module's service (MediaService), found through ServiceLoader.
 */
interface IMediaService {
    /** The 视听 tab's page. */
    fun getMediaFragment(): Fragment

    /** Plays the witness videos [videoList] from [index] (the one of [witnessId]) in the witness player. */
    fun openWitnessDetail(witnessId: String?, index: Int?, videoList: java.util.ArrayList<Witness>?, isFromNewsList: Boolean?)

    /** 本视频 compilation and single-video pages; [benVideoParams] is the page's JSON parameters. */
    fun openBenCompilationVideo(benVideoParams: String?)

    fun openBenVideoDetail(benVideoParams: String?)

    /** The user's own witness works (a personal page opened from My). */
    fun openPersonalWorks()

    /** A witness author's page; [jumpTab] picks its tab, [uid] the author (none: the user). */
    fun openWitnessPersonalHomePage(title: String? = null, isFromPersonalCenter: Boolean? = null, jumpTab: Int? = null, uid: String? = null)

    fun openBenBaoLiaoList()

    fun openWitnessSubmit()

    fun openLiveHome(module_id: String?)
}
