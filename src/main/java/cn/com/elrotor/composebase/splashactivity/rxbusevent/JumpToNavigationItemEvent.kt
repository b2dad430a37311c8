package cn.com.elrotor.composebase.splashactivity.rxbusevent

/**
 * Asks the main page to switch to a bottom navigation item (its route is the item's title) and,
 * when subPageIndex > 0, to that item's inner page.
 */
class JumpToNavigationItemEvent(val screenId: String, val title: String, val subPageIndex: Int = 0) {
    val tabId: String get() = screenId
    val route: String get() = title
    val index: Int get() = subPageIndex
}
