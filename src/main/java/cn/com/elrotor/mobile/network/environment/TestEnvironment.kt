package cn.com.elrotor.mobile.network.environment

import androidx.preference.PreferenceManager
import cn.com.elrotor.mobile.base.application.BaseApplication

/**
 * Where the test environment lives: the system property "xhn.test.base.url" if set, else the
 * "test_base_url" value in the default preferences (the ones EnvironmentActivity edits).
 */
object TestEnvironment {
    const val TEST_BASE_URL_PROPERTY = "xhn.test.base.url"
    const val TEST_BASE_URL_KEY = "test_base_url"

    /** The test base URL, ending in "/"; IllegalStateException when no setting names one. */
    @JvmStatic
    fun getTestBaseUrl(): String {
        val url = System.getProperty(TEST_BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() }
            ?: PreferenceManager.getDefaultSharedPreferences(BaseApplication.INSTANCE)
                .getString(TEST_BASE_URL_KEY, null)?.takeIf { it.isNotBlank() }
            ?: throw IllegalStateException(
                "Test environment selected but no base URL: set -D$TEST_BASE_URL_PROPERTY or the '$TEST_BASE_URL_KEY' preference"
            )
        return if (url.endsWith("/")) url else "$url/"
    }
}
