/*
 * Opens the 政务 tab from a full app start and finds the tab's X5WebView by walking the window's
 * view tree. It then calls the web view's installed WebViewClient directly with two URLs. The
 * service site's own page must load in that web view with no activity started. Another site's page
 * must start WebPageActivity with that URL, while the web view keeps its own page.
 */
package cn.com.elrotor.mobile.xhnnews.web

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.common.x5webview.X5WebView
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import com.elrotor.xhn.social_sdk_library.WebPageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import agreeToPrivacyPolicy
import behindTheSignatureCheck
import guideSeen
import pointAppAt
import standInServer

/** The 政务 tab's service page (ServiceFragment): a link of its own site loads in place, another site's opens in a separate web page. */
@RunWith(RobolectricTestRunner::class)
class ServiceTabTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Flattens a view tree in pre-order, with each group listed before its children.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    @Test
    fun anotherSitesLinkOpensInTheBrowser() {
        behindTheSignatureCheck()
        guideSeen()
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        val app = shadowOf(ApplicationProvider.getApplicationContext<Application>())
        ActivityScenario.launch(SplashActivity::class.java).use { scenario ->
            rule.waitUntil(20_000) { rule.onAllNodes(hasText("政务")).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("政务").performClick()
            var web: android.webkit.WebView? = null
            rule.waitUntil(20_000) {
                // X5WebView wraps the platform view; its view is cast to android.webkit.WebView
                // and stays null until an attached web view of that type is found.
                scenario.onActivity { web = views(it.window.decorView).filterIsInstance<X5WebView>().firstOrNull()?.view as? android.webkit.WebView }
                web != null
            }
            val client = shadowOf(web).webViewClient
            // Drains earlier intents, so a null at the later check means the own-site link started
            // nothing.
            while (app.nextStartedActivity != null) Unit
            val ownPage = "https://service.news-cloud.example/portal/service/bus"
            // Calling shouldOverrideUrlLoading acts as a tapped link, and the shadow's
            // lastLoadedUrl shows whether the client loaded it in place.
            client.shouldOverrideUrlLoading(web, ownPage)
            assertEquals(ownPage, shadowOf(web).lastLoadedUrl)
            assertNull(app.nextStartedActivity)
            client.shouldOverrideUrlLoading(web, "https://elsewhere.example/page")
            val page = app.nextStartedActivity
            // Class and url extra are compared as one pair, so a failure shows both.
            assertEquals(WebPageActivity::class.java.name to "https://elsewhere.example/page", page.component!!.className to page.getStringExtra("url"))
            // The web view still shows the own page, so the other site's link was not loaded in
            // place.
            assertEquals(ownPage, shadowOf(web).lastLoadedUrl)
        }
    }
}
