package cn.com.elrotor.mobile.wxhn.splash.utils

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

/**
 * Checks that the installed app is signed with the expected certificate: the SHA-1 fingerprint of
 * its signing certificate, as colon-separated upper-case hex, must equal the given one.
 */
class SignCheck(private val context: Context, private val expectedSha1: String) {

    /** The SHA-1 fingerprint of the app's signing certificate, or null when it has none. */
    fun getCertificateSHA1Fingerprint(): String? {
        val signatures = try {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        val certificate = signatures?.firstOrNull()?.toByteArray() ?: return null
        return MessageDigest.getInstance("SHA1").digest(certificate).joinToString(":") { "%02X".format(it) }
    }

    fun isValid(): Boolean = expectedSha1.equals(getCertificateSHA1Fingerprint(), ignoreCase = true)
}
