/*
 * Drives SplashActivity through its startup steps with the signature check already passed.
 * Agreeing to the privacy terms leads to the main page and is not asked again. A first start shows
 * the guide pager until its last button is tapped, and disagreeing asks the JVM to exit. ExitRule
 * installs a SecurityManager that refuses System.exit, records its status and lets the resulting
 * exception pass, so the disagree test can read the status afterwards.
 */
package cn.com.elrotor.mobile.wxhn.splash

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.core.app.ActivityScenario
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.composebase.network.base.KotlinCoroutineBaseNetworkApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import com.umeng.commonsdk.UMConfigure
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import agreeToPrivacyPolicy
import behindTheSignatureCheck
import guideSeen
import pointAppAt
import standInServer

/** The splash steps behind the signing-certificate check (its stored pass set here). */
@RunWith(RobolectricTestRunner::class)
class SplashFlowTest {
    val rule = createEmptyComposeRule()
    val exit = ExitRule()

    /**
     * ExitRule is the outer rule, so its SecurityManager is in place before the compose rule
     * starts and is removed only after that rule ends.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(exit).around(rule)

    @Before
    fun passSignatureCheck() = behindTheSignatureCheck()

    @Test
    fun agreeingRunsTheInitHandlersAndLeadsToTheMainPage() {
        pointAppAt(standInServer.baseUrl())
        guideSeen()
        ActivityScenario.launch(SplashActivity::class.java).use {
            rule.onNodeWithText("同意").performClick()
            rule.waitForIdle()
            // Checked after the idle wait, so the init handlers that agreeing triggers have run.
            assertFalse(KotlinCoroutineBaseNetworkApi.isProductionEnvironment())
            rule.waitUntil(10_000) { rule.onAllNodes(hasText("我的")).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("新闻").assertExists()
            rule.waitUntil(10_000) { UMConfigure.getInitStatus() } // Umeng's init, which checks the push and share SDKs' versions
            // The pause gives a toast posted after init time to appear before ShadowToast is
            // asked.
            Thread.sleep(500)
            assertFalse(ShadowToast.showedToast("基础组件库9.3.x版本仅支持6.2.0及更高版本推送SDK、7.1.0及更高版本分享SDK。"))
        }
        // A second launch in the same process: consent is now stored, so the 不同意 choice must not
        // appear.
        ActivityScenario.launch(SplashActivity::class.java).use {
            rule.waitForIdle()
            rule.onNodeWithText("不同意").assertDoesNotExist()
        }
    }

    /** On a first start the guide's pages show after the splash's 1.5 s, until their last page's button is tapped. */
    @Test
    fun theGuideShowsUntilItsLastPagesButtonIsTapped() {
        pointAppAt(standInServer.baseUrl())
        agreeToPrivacyPolicy()
        ActivityScenario.launch(SplashActivity::class.java).use { scenario ->
            val step = { var index = 0; scenario.onActivity { index = it.viewModel!!.currentTaskIndex.value }; index }
            // A node that can scroll to an index and has a horizontal range is taken as the
            // guide's pager, and the last such node is used if several match.
            val pager = hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.HorizontalScrollAxisRange)
            // 40 steps of 100 ms move the looper clock 4 s forward, well past 1.5 s.
            repeat(40) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); rule.waitForIdle() } // the splash's 1.5 s and more
            assertEquals(2, step()) // still the guide's step
            // Scrolls to index 1; the last clickable node inside the pager is then taken as that
            // page's button.
            rule.onAllNodes(pager).onLast().performScrollToIndex(1)
            rule.onAllNodes(hasClickAction() and hasAnyAncestor(pager)).onLast().performClick()
            // The step index must move past 2, meaning the guide step has ended.
            rule.waitUntil(5_000) { step() > 2 }
        }
    }

    @Test
    fun theFirstStartAsksForConsentAndDisagreeingExits() {
        ActivityScenario.launch(SplashActivity::class.java).use {
            rule.onNodeWithText("同意").assertExists()
            // The click leads to an exit request, and its ExitRequested can surface from the click
            // itself. runCatching keeps the test going so that it can check the status.
            runCatching { rule.onNodeWithText("不同意").performClick() }
            // 0 is the code the app passed to System.exit, as recorded by ExitRule.
            assertEquals(0, exit.status)
            // The default of false means a key that was never written also passes, so this checks
            // only that consent was not stored as true.
            assertFalse(SharedPreferencesTools.getCommonDataBoolean("privacy_policy_pref_key_v2", false))
        }
    }

}

/**
 * Lets a test see the app ask the JVM to exit: the exit is refused (a SecurityException) and its
 * status kept; that refusal, wherever it surfaces, does not fail the test.
 */
class ExitRule : TestRule {
    /**
     * A distinct subclass lets the rule tell its own refusal apart from any other
     * SecurityException.
     */
    class ExitRequested : SecurityException()

    /**
     * Null until an exit is requested; set on whichever thread called exit.
     */
    var status: Int? = null

    override fun apply(base: Statement, description: Description) = object : Statement() {
        // Suppressed because SecurityManager is deprecated for removal in recent Java versions.
        @Suppress("DEPRECATION", "removal")
        override fun evaluate() {
            val previous = System.getSecurityManager()
            System.setSecurityManager(object : SecurityManager() {
                // The code is recorded before throwing, so status is set even if app code swallows
                // the exception.
                override fun checkExit(code: Int) {
                    status = code
                    throw ExitRequested()
                }

                // Every other check is allowed, so installing this manager affects only exit.
                override fun checkPermission(perm: java.security.Permission?) {}
            })
            try {
                base.evaluate()
            } catch (e: Throwable) {
                // Walks the cause chain, so an ExitRequested wrapped in other exceptions is still
                // ignored, while anything else is rethrown.
                if (generateSequence(e) { it.cause }.none { it is ExitRequested }) throw e
            } finally {
                // Restored in every case, so later tests in the JVM run with the previous manager.
                System.setSecurityManager(previous)
            }
        }
    }
}
