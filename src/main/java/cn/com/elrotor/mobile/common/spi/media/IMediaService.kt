package cn.com.elrotor.mobile.common.spi.media

import androidx.fragment.app.Fragment

/**
 * The media module's service (MediaService), found through ServiceLoader.
 */
interface IMediaService {
    /** The 视听 tab's page. */
    fun getMediaFragment(): Fragment
}
