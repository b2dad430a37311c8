package cn.com.elrotor.composebase.mvvm.composablemodel

/** The scroll state of the list an item is in: just entered (list resumed), scrolling, or at rest. */
enum class ListScrollStatus {
    ENTERED,
    SCROLLING,
    STOPPED,
}
