package cn.com.elrotor.mobile.base.customview

/**
 * How a video collection (合集) item is laid out (the field `collection.uiType`). The DEFAULT
 * layout is the ordinary card chosen by the item's own uiType.
 */
enum class CollectionVideoUiType(val type: String) {
    COLLECTION_VIDEO_DEFAULT("0"),
    COLLECTION_VIDEO_BIG_PICTURE("1"),
    COLLECTION_VIDEO_ARTICAL_CARD("2"),
    COLLECTION_VIDEO_ARTICAL_BIG_PICTURE("3"),
    COLLECTION_VIDEO_SINGLE_HOR_VIEW("4"),
    COLLECTION_VIDEO_PIC_HOR_VIEW("5"),
    COLLECTION_VIDEO_ARTICAL_TIMELINE("6"),
    COLLECTION_VIDEO_BIG_PIC_HOR_VIEW("7"),
    COLLECTION_VIDEO_VERTICAL_VIEW("8")
}
