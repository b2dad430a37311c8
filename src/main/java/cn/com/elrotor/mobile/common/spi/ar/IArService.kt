package cn.com.elrotor.mobile.common.spi.ar

import android.content.Context

/**
 * The AR module, found through ServiceLoader.
 */
interface IArService {
    /** The AR scanner. */
    fun openArScan(context: Context?)
}
