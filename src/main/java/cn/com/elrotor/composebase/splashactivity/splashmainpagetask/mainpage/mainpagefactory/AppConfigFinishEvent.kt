package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory

/**
 * Posted when the app config has arrived (or failed), so the main page can rebuild its tabs.
 */
class AppConfigFinishEvent
