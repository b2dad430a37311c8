package cn.com.elrotor.mobile.base.customview

/** How the RMT backend asks a list item to be laid out (the item field `uiType`). */
enum class UiType(val type: String) {
    NEWS_NORMAL("0"),
    NO_PICTURE_NEWS("1"),
    BIG_PICTURE_NEWS("2"),
    THREE_PICTURE_NEWS("3"),
    TWO_PICTURES_NEWS("4"),
    PICTURE_ONLY_NEWS("5"),
    TOU_TIAO_BANNER("6"),
    /** The AI broadcast card (早安 / 24h热闻 / 晚安): its data the broadcast lines, flag 1 morning, 2 evening, else 24h. */
    AI_BROADCAST("29")
}
