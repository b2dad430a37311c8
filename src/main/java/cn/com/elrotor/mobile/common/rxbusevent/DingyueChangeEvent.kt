package cn.com.elrotor.mobile.common.rxbusevent

/**
 * Posted on RxBus when the subscribed columns change; the news tab reloads its tabs from the
 * database. category names the column that caused the change, isManual is false for automatic
 * changes (such as moving the located city's column forward).
 */
class DingyueChangeEvent {
    var category: String? = null
    var isManual: Boolean = true
}
