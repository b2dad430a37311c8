package cn.com.elrotor.mobile.base.application

import android.content.Intent
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.MutableLiveData
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.base.customview.BaseRouter

/**
 * The app's Application base: keeps the instance and the app-wide values, and runs the modules'
 * start-up handlers before the privacy agreement and, once it is agreed, after it.
 */
abstract class BaseApplication : ComposeBaseApplication() {
    /** Pages are opened from this application context in many places, which needs a new task. */
    override fun startActivity(intent: Intent) {
        super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        lateinit var INSTANCE: BaseApplication

        /** The app-wide text size step (0 normal); list titles grow by 2sp a step. */
        @JvmField
        val sTextSizeState: MutableState<Int> = mutableStateOf(0)

        /** The user's extra text size for list titles and tags, in sp (0 normal). */
        @JvmField
        val sTextSizeProgress: MutableLiveData<Float> = MutableLiveData(0f)

        /** Whether news pages offer reading aloud (the read-aloud module is part of this app). */
        @JvmField
        var isShowTts: Boolean = true

        /** Whether the floating audio player is playing now. */
        @JvmField
        var audioFloatPlaying: Boolean = false

        /** The app id that the server knows this app by: set at start from getAppId() (XApplication falls back to "9"). */
        @JvmField
        var sAppId: String? = null

        /** Which of the two backends this build talks to (false for the cloud app). */
        @JvmStatic
        var sIsXinhunan: Boolean
            get() = ComposeBaseApplication.sIsXinhunan
            set(value) {
                ComposeBaseApplication.sIsXinhunan = value
            }

        /** The organisation this app belongs to, from the app config (0 until it arrives). */
        @JvmField
        var orgId: Int = 0

        /** 1 when sign-in asks for a captcha, from the app config. */
        @JvmField
        var captcha_switch: Int = 0

        /** A media-account (媒体号) news id in the cloud app: its comments go to the RMT backend. */
        @JvmStatic
        fun isXhnCloudMedia(id: String?): Boolean = !sIsXinhunan && cn.com.elrotor.mobile.base.customview.BaseRouter.isMediaNewsId(id)

        /** Whether the saved position was picked on the location test page rather than located. */
        var testLocationPicked: Boolean = false
            private set

        @JvmStatic
        fun setTestLocation(testLocation: Boolean) {
            testLocationPicked = testLocation
        }

        val sApplication: ComposeBaseApplication?
            get() = ComposeBaseApplication.sApplication
    }

    private val startTime = System.currentTimeMillis()

    override fun onCreate() {
        INSTANCE = this
        if (sAppId == null) sAppId = getAppId()
        super.onCreate()
        handleApplicationInitWhetherPrivacyAgreedOrNot()
        if (isPrivacyAgreementAgreed()) {
            handleApplicationInitWithPrivacyAgreed()
        } else {
            handleApplicationInitWithPrivacyDenied(this)
        }
    }

    /** The placeholder drawable for images that have not loaded. */
    abstract fun getImageDefaultPlaceHolderResourceId(): Int

    /** Logs a start-up step with the time since the application was created. */
    fun pringTime(step: String) {
        Log.d("BaseApplication", "$step: ${System.currentTimeMillis() - startTime} ms")
    }
}
