package cn.com.elrotor.mobile.common.spi.app

/**
 * The app shell's pages that the header opens, found through ServiceLoader.
 */
interface IAppService {
    /** The message centre, on the given tab ("" for the first). */
    fun openMessage(type: String)

    /** The digital newspaper. */
    fun openNewsPaper()

    /** The page listing all channels. */
    fun openAllChannels()
}
