package cn.com.elrotor.mobile.base.preferencefile.bean

/**
 * A channel the user reads often: how many articles of it were opened.
 */
class OftenChannel(
    var channelId: String? = null,
    var channelName: String? = null,
    var channelType: String? = null,
    var count: Int = 0
)
