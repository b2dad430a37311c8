/*
 * Bus event asking to open a tab's page, index 0 by default.
 */
package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.rxbusevent

class JumpToNavigationItemPageIndexEvent(
    val tabId: String,
    val index: Int = 0
)
