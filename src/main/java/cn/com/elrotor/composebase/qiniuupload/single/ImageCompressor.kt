package cn.com.elrotor.composebase.qiniuupload.single

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Shrinks a picture for upload: scaled down to maxWidth pixels wide at most, then saved as JPEG at
 * the highest quality (from 90 down to 30) that keeps it within maxSize bytes.
 */
object ImageCompressor {
    fun compress(srcPath: String, maxWidth: Int, maxSize: Long, outPath: String) {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(srcPath, bounds)
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= maxWidth) sample *= 2
        val decoded = BitmapFactory.decodeFile(srcPath, BitmapFactory.Options().apply { inSampleSize = sample })
        if (decoded == null) {
            File(srcPath).copyTo(File(outPath), overwrite = true)
            return
        }
        val bitmap = if (decoded.width > maxWidth)
            Bitmap.createScaledBitmap(decoded, maxWidth, decoded.height * maxWidth / decoded.width, true) else decoded
        var quality = 90
        var bytes: ByteArray
        do {
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            bytes = out.toByteArray()
            quality -= 10
        } while (bytes.size > maxSize && quality >= 30)
        File(outPath).writeBytes(bytes)
    }
}
