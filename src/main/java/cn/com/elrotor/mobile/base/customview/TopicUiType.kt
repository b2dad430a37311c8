package cn.com.elrotor.mobile.base.customview

/**
 * How a topic (专题) item is laid out (the field `topic.uiType`). AI_REFRESH_LABEL is compared
 * with the item's own `uiType`: it marks the "you read up to here" label of the AI-refreshed list.
 */
enum class TopicUiType(val type: String) {
    ZHUANTI_BIG_PICTURE("20"),
    ZHUANTI_ARTICAL_CARD("21"),
    ZHUANTI_ARTICAL_BIG_PICTURE("22"),
    ZHUANTI_SINGLE_HOR_VIEW("23"),
    ZHUANTI_PIC_HOR_VIEW("24"),
    ZHUANTI_ARTICAL_TIMELINE("25"),
    ZHUANTI_BIG_PICTURE_HOR("26"),
    AI_REFRESH_LABEL("27")
}
