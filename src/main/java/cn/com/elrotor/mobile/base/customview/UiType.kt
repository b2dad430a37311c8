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
    // Cloud list cards whose item `data` holds the card's entries (after TopicUiType's 20-27):
    HOT_24_HOURS_CARD("28"), // 24小时热文: the list card's viewType 28
    JIN_RI_LA_PING("29"), // 今日辣评: with data the channel's pager card, without one commentary
    MAIN_EDITOR_RECOMMEND("30"), // 主编推荐
    XIN_HU_NAN_HAO_RECOMMEND("31"), // 新湖南号推荐: data are the accounts
    CITY_CARD("32"), // 市州精选: the list card's viewType 32, `location` its city
    BEN_KE_RECOMMEND("33") // 本刻推荐: data are the accounts
}
