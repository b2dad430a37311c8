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
    AI_BROADCAST("29"),
    // Cloud list cards whose item `data` holds the card's entries (after TopicUiType's 20-27):
    HOT_24_HOURS_CARD("28"), // 24小时热文: the list card's viewType 28
    JIN_RI_LA_PING("30"), // 今日辣评: with data the channel's pager card, without one commentary
    MAIN_EDITOR_RECOMMEND("31"), // 主编推荐
    CITY_CARD("32"), // 市州精选: the list card's viewType 32, `location` its city
    XIN_HU_NAN_HAO_RECOMMEND("33"), // 新湖南号推荐: data are the accounts
    BEN_KE_RECOMMEND("34") // 本刻推荐: data are the accounts
}
