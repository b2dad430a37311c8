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
}
