package cn.com.elrotor.composebase.splashactivity.rxbusevent

/**
 * Posted when a new SplashActivity is created, so the main page rebuilds its tab pages.
 */
class NewSplashActivityEvent
