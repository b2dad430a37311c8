package com.evnedor.wxhn.newslist.home.views.webview

import androidx.compose.runtime.mutableIntStateOf

/**
 * Signals from web-page channels to the news tab: each new value sends the channel pager back to
 * its first page (NewsContentComposable keys a LaunchedEffect on each).
 */
val webviewPageSignal = mutableIntStateOf(0)

/** Like [webviewPageSignal], raised when a web page asks for the tab itself. */
val webviewTabSignal = mutableIntStateOf(0)

/** Raises [webviewPageSignal]. */
fun signalWebviewPage() {
    webviewPageSignal.intValue++
}

/** Raises [webviewTabSignal]. */
fun signalWebviewTab() {
    webviewTabSignal.intValue++
}
