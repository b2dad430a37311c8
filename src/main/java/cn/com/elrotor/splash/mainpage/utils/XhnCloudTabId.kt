package cn.com.elrotor.splash.mainpage.utils

/**
 * The bottom tabs that the app config can name, by the id that the server gives each tab.
 */
enum class XhnCloudTabId(val id: String) {
    News("1"),
    ZhengWu("2"),
    ShiTing("3"),
    Service("4"),
    WenZheng("5"),
    My("6");

    /** The id as the navigation item's tab id. */
    val value: String get() = id

    companion object {
        /** The tab with this id; an id that no tab has counts as the 问政 (H5) tab. */
        fun fromId(id: String?): XhnCloudTabId = values().firstOrNull { it.id == id } ?: WenZheng
    }
}
