/*
 * Picks the largest 1024-based unit the size reaches and prints two decimals in Locale.US, so the
 * separator is always a dot. For example, 1536 gives "1.50KB", and negative sizes fall into the B
 * case.
 */
package cn.com.elrotor.composebase.qiniuupload.single

import java.util.Locale

/** File sizes for messages. */
object FileSizeUtil {
    /** "512B", "1.50KB", "2.00MB", "1.20GB"; "0B" for null. */
    fun formatFileSize(size: Long?): String {
        val bytes = size ?: 0L
        return when {
            bytes < 1024 -> "${bytes}B"
            bytes < 1024 * 1024 -> String.format(Locale.US, "%.2fKB", bytes / 1024.0)
            bytes < 1024L * 1024 * 1024 -> String.format(Locale.US, "%.2fMB", bytes / 1048576.0)
            else -> String.format(Locale.US, "%.2fGB", bytes / 1073741824.0)
        }
    }
}
