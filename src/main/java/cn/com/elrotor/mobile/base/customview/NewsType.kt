package cn.com.elrotor.mobile.base.customview

/**
 * The RMT backend's news type (the item field `newsType`, sent as a numeric string). A missing
 * value is read as "0", an ordinary article. Serializable, so it travels in Intent extras.
 */
enum class NewsType(val type: String) {
    NORMAL("0"),
    TUJI("1"),
    LINK("2"),
    LIST_VIDEO("3"),
    DETAIL_VIDEO("4"),
    LIVE_BROADCAST("5"),
    ZHUANTI("6"),
    ZHUANTI_TIMELINE("7"),
    ZHUANTI_LEADER("8"),
    ZHUANTI_QUICK("9"),
    VOTE("10"),
    VIDEO_COLLECTION("11"),
    THEME_CONTENT("12");

    companion object {
        /** The constant whose server value is [value], or null for an unknown value. */
        @JvmStatic
        fun fromString(value: String?): NewsType? = values().firstOrNull { it.type == value }
    }
}
