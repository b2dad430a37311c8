/*
 * Builds one list of (kind, path) jobs, images first, then audio, then video, and uploads them in
 * sequence. next(i) starts job i, and that job's success callback calls next(i + 1), so only one
 * upload runs at a time. URLs are collected per kind in urls. After the last job the dialog is
 * dismissed on the main thread and done delivers the three lists. The first failure ends the chain
 * with its message. The dialog's cancel sets a shared flag that stops the chain and silences later
 * callbacks.
 */
package cn.com.elrotor.composebase.qiniuupload

import android.content.Context
import android.os.Handler
import android.os.Looper
import cn.com.elrotor.composebase.qiniuupload.single.QiNiuUploadForSingleFile
import cn.com.elrotor.composebase.qiniuupload.single.UploadCallbackForSingleFile
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread

/**
 * Uploads images, voices and videos one after another through Qiniu (QiNiuUploadForSingleFile,
 * scene uploadChannel) while an UploadProgressDialog shows the progress; its cancel button stops
 * the batch. Empty paths (a picker's "add photo" slot) are skipped. The callback runs off the main
 * thread, also when there is nothing to upload.
 */
class MultiFileUploadWithPopupView {
    companion object {
        fun upload(
            mContext: Context,
            imagePathList: List<String>?,
            voicePathList: List<String>?,
            videoPathList: List<String>?,
            uploadChannel: String,
            fileUploadCallback: UploadCallback
        ) {
            // All three keys are always present, so the !! and getValue lookups below cannot miss.
            val urls = linkedMapOf("image" to mutableListOf<String>(), "video" to mutableListOf(), "audio" to mutableListOf())
            val files = listOf("image" to imagePathList, "audio" to voicePathList, "video" to videoPathList)
                .flatMap { (type, paths) -> paths.orEmpty().filter { it.isNotEmpty() }.map { type to it } }
            // Hands over the same mutable lists that the batch fills; they are not copied.
            val done = { thread { fileUploadCallback.onSuccess(urls["image"]!!, urls["video"]!!, urls["audio"]!!) } }
            if (files.isEmpty()) {
                done()
                return
            }
            val main = Handler(Looper.getMainLooper())
            val cancelled = AtomicBoolean(false)
            val dialog = UploadProgressDialog(mContext) {
                cancelled.set(true)
                QiNiuUploadForSingleFile.updateCancelCallback { }
                thread { fileUploadCallback.onFailure("已取消上传") }
            }
            dialog.setCancelable(false)
            dialog.show()
            fun next(i: Int) {
                // After a cancel, a success from the upload that was still running does not start
                // the next one.
                if (cancelled.get()) return
                if (i == files.size) {
                    main.post { dialog.dismiss() }
                    done()
                    return
                }
                // The counter is 1-based, for example "2 / 5" while the second of five files
                // uploads.
                main.post { if (dialog.isShowing) dialog.setMessage("${i + 1} / ${files.size}") }
                QiNiuUploadForSingleFile.upload(files[i].second, files[i].first, uploadChannel, object : UploadCallbackForSingleFile(i) {
                    override fun onProgress(percent: Double) {
                        // Overall percent across the batch: (index + percent/100) * 100 / size.
                        // For example, file index 2 of 4 at 50% gives (2 + 0.5) * 100 / 4 = 62.
                        main.post { if (dialog.isShowing) dialog.updateProgress(((index + percent / 100) * 100 / files.size).toInt()) }
                    }

                    override fun onSuccess(url: String) {
                        urls.getValue(files[index].first).add(url)
                        next(index + 1)
                    }

                    override fun onFailure(message: String?) {
                        // After a cancel, a failure from the interrupted upload is not reported a
                        // second time.
                        if (cancelled.get()) return
                        main.post { dialog.dismiss() }
                        fileUploadCallback.onFailure(message)
                    }
                })
            }
            next(0)
        }
    }
}
