/*
 * Holds one welcome video entry with non-null defaults and turns its text duration into a number.
 */
package cn.com.elrotor.mobile.common.basicdata.welcome.bean

import cn.com.elrotor.mobile.common.utils.NotProguard

@NotProguard
class WelcomeVideo {

    var coverUrl: String = ""
    var videoUrl: String = ""
    var videotype: String = ""
    var videoname: String = ""

    //视频时长
    var videoduration = "0"
    var videosize = 0

    //广告标记
    var isad = 0

    //是否静音播放
    var muted = 0
    var id: String = ""
    /**
     * Parses videoduration as a double and returns 0.0 for text that won't parse, so "12.5" gives
     * 12.5 and "abc" gives 0.0.
     */
    fun getVideoLength(): Double {
        var length = 0.0
        try {
            length = videoduration.toDouble()
        } catch (e: Exception) {
            length = 0.0
        }
        return length
    }
}
