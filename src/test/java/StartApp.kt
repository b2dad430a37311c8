import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.View
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance
import cn.com.elrotor.mobile.wxhn.splash.SplashActivity
import cn.com.elrotor.mobile.wxhn.splash.tasks.signaturePrefKey
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.server.StandInServer
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The program's start (README): the real XApplication and launcher under Robolectric, with the
 * app's test environment pointed at the server stand-in on this machine. Prints the texts on
 * the screen and saves it as app/target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun start() {
        val server = standInServer
        run {
            pointAppAt(server.baseUrl())
            startProcessLifecycle()
            val scenario = ActivityScenario.launch(SplashActivity::class.java)
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            rule.waitForIdle()
            println("Screen texts:")
            screenTexts(rule).forEach { println("  $it") }
            val png = File("target/start.png")
            scenario.onActivity { saveScreen(it, png) }
            println("Screen saved to ${png.absolutePath}")
        }
    }
}

/**
 * The server stand-in, started once for all tests of a run: the app's API objects keep the base
 * URL they first connect to. The JVM's default trust store becomes the stand-in's (the JDK's CAs
 * and its Qiniu up host's self-signed certificate) so that the Qiniu SDK's HTTPS upload reaches it.
 */
val standInServer: StandInServer by lazy {
    StandInServer.start().also {
        System.setProperty("javax.net.ssl.trustStore", it.uploadTrustStore())
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
    }
}

/** Selects the app's test environment (as its environment screen does) with this base URL. */
fun pointAppAt(baseUrl: String) {
    PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
        .edit()
        .putString("network_environment_type", "2")
        .putString("test_base_url", baseUrl)
        .commit()
}

/**
 * The state that agreeing to the privacy policy leaves (the test begins behind the agreement):
 * consent stored and the modules' after-consent start-up run, as the agree button does.
 */
fun agreeToPrivacyPolicy() {
    SharedPreferencesTools.setCommonDataBoolean("privacy_policy_pref_key_v2", true)
    BaseApplication.INSTANCE.handleApplicationInitWithPrivacyAgreed()
}

/**
 * The state that the signing-certificate check's pass (its stored preference) and granted
 * location permissions leave, with the process lifecycle started: where the tests begin.
 */
fun behindTheSignatureCheck() {
    // The framework's clock under Robolectric starts long ago; DateUtils.isToday and the like read it.
    SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
    SharedPreferencesTools.setCommonDataBoolean(signaturePrefKey, false)
    shadowOf(ApplicationProvider.getApplicationContext<Application>())
        .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    startProcessLifecycle()
}

/** The welcome ads fetched from the server as a return to the foreground does (for the next start). */
fun welcomeAdsFetched(): List<String> {
    WelcomeInstance.getInstance().requestWelcome()
    val end = System.nanoTime() + 5_000_000_000
    while (WelcomeInstance.getInstance().welcomeAds.isEmpty() && System.nanoTime() < end) {
        Thread.sleep(50)
        ShadowLooper.idleMainLooper()
    }
    return WelcomeInstance.getInstance().welcomeAds.map { it.adID }
}

/** The state that signing in as the data file's reader (comment_users: token-reader-1, uid 1001) leaves. */
fun signedInAsReader() {
    ApplicationProvider.getApplicationContext<Application>().getSharedPreferences("user_info", android.content.Context.MODE_PRIVATE)
        .edit().putString("oauth_token", "token-reader-1").putString("uid", "1001").commit()
}

/** The state that the first-start guide leaves once it was shown. */
fun guideSeen() = SharedPreferencesTools.cancelGuide(ApplicationProvider.getApplicationContext(), "showhelp_9_1")

/**
 * Starts ProcessLifecycleOwner as the system does at app start through androidx.startup's
 * provider in the manifest, which Robolectric does not create by itself.
 */
fun startProcessLifecycle() {
    Robolectric.setupContentProvider(InitializationProvider::class.java, "cn.com.elrotor.xhncloud.xinyuanjiang.androidx-startup")
}

/** The texts that the Compose screen shows, in all its windows (dialogs too). */
fun screenTexts(rule: ComposeTestRule): List<String> =
    rule.onAllNodes(hasText("", substring = true), useUnmergedTree = true).fetchSemanticsNodes()
        .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** Draws the activity's window, with the latest dialog on top, into a PNG file. */
fun saveScreen(activity: Activity, file: File) {
    val root = activity.window.decorView
    val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(Color.WHITE)
    root.draw(canvas)
    ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { dialog: View ->
        canvas.drawColor(0x66000000)
        canvas.save()
        canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
        dialog.draw(canvas)
        canvas.restore()
    }
    file.parentFile?.mkdirs()
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
