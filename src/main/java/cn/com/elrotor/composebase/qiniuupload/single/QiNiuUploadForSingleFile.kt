/*
 * Uploads one local file to Qiniu storage after fetching a token and limits from the app's server.
 * upload launches a coroutine that signs a token request and picks the v4 or plain endpoint. On
 * success it either compresses an image into a private cache directory or checks a non-image's
 * size, then hands off to tryToUpload. tryToUpload builds a Qiniu configuration with a resume
 * recorder and reports success, failure and progress to the caller's callback. Cancellation is
 * shared object state: updateCancelCallback stores a callback, and the SDK's cancellation signal
 * consumes it on its next poll.
 */
package cn.com.elrotor.composebase.qiniuupload.single

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.composebase.qiniuupload.api.QiniuConfigBean
import cn.com.elrotor.composebase.qiniuupload.api.UploadTokenApiInterface
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainComposableFactory
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.composebase.utils.MD5Tools
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCancellationSignal
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import com.qiniu.android.storage.persistent.FileRecorder
import com.qiniu.android.utils.UrlSafeBase64
import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONException

object QiNiuUploadForSingleFile {
    // 缓存图片
    private val cacheDir: String =
        ComposeBaseApplication.sApplication!!.getFilesDir().toString() + "/upload_compress/"
    private val TAG: String = "qiniu_upload"
    private var currentFilePath: String? = null
    /**
     * Non-null means a cancel is pending; it is set by updateCancelCallback and cleared either by
     * the signal below or when an upload finishes.
     */
    private var cancelCallback: UploadCancelCallback? = null
    /**
     * Runs once, when the object is first used: it clears leftovers from earlier runs, then
     * recreates the empty directory so compressed copies can be written into it.
     */
    init {
        deleteRecursively(File(cacheDir))
        File(cacheDir).mkdirs()//创建临时图片缓存目录
    }

    /**
     * One instance is passed to every upload, so a pending cancel stops whichever upload polls
     * first; it returns true at most once per stored callback because the callback is cleared
     * after onCancel.
     */
    var cancellationSignal: UpCancellationSignal = object : UpCancellationSignal {
        //返回true，代表取消上传
        override fun isCancelled(): Boolean {
            if (null != cancelCallback) {
                cancelCallback!!.onCancel()
                cancelCallback = null
                return true
            }
            return false
        }
    }

    /**
     * A non-null callback requests cancellation of the running upload; null withdraws a request
     * not yet consumed.
     */
    fun updateCancelCallback(cancelCallback: UploadCancelCallback?) {
        this.cancelCallback = cancelCallback
    }

    /**
     * Holds resume records, named per file, written by the FileRecorder in tryToUpload.
     */
    private val recorderDir =
        ComposeBaseApplication.sApplication!!.getFilesDir().toString() + "/xhnxw/uploads/"

    /**
     * Depth-first: children are deleted before their directory, since File.delete fails on a
     * non-empty directory; plain files and empty directories are deleted directly.
     */
    private fun deleteRecursively(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory() && fileOrDirectory.listFiles() != null && (fileOrDirectory.listFiles()
                ?.size ?: 0) > 0
        ) for (child in fileOrDirectory.listFiles()!!) deleteRecursively(child)
        fileOrDirectory.delete()
    }

    /**
     * 上传单文件
     * */
    @Synchronized
    fun upload(
        filePath: String,
        fileType: String,
        scene: String = "xiangying",
        uploadCallback: UploadCallbackForSingleFile?
    ) {
        // The call returns at once; @Synchronized guards only this launch, so several uploads can
        // overlap, and token-stage callbacks arrive on a Default dispatcher thread.
        GlobalScope.launch {
            val timestamp = System.currentTimeMillis().toString()
            // MD5 of the fixed prefix, app id, file type, scene, a colon and the timestamp; the
            // same timestamp string is also sent as a field.
            val signature = MD5Tools.md5(
                "UGC_Upload_Token."
                        + ComposeBaseApplication.sApplication!!.getAppId()
                        + fileType + scene + ":" + timestamp
            )
            // The sIsXinhunan flag selects the v4 path; both calls take identical arguments.
            val response = if (!ComposeBaseApplication.sIsXinhunan) {
                mainComposableFactory!!.getNetworkApi().createService(UploadTokenApiInterface::class.java)
                    .getUploadToken(
                        ComposeBaseApplication.sApplication!!.getAppId(),
                        fileType,
                        timestamp,
                        signature,
                        scene
                    )
            } else {
                mainComposableFactory!!.getNetworkApi().createService(UploadTokenApiInterface::class.java)
                    .getUploadTokenV4(
                        ComposeBaseApplication.sApplication!!.getAppId(),
                        fileType,
                        timestamp,
                        signature,
                        scene
                    )
            }
            when (response) {
                is NetworkResponse.ApiError -> {//失败
                    GsonUtils.toJsonString(response.body)
                    uploadCallback?.onFailure(response.body.toString())
                }
                is NetworkResponse.NetworkError -> {
                    GsonUtils.toJsonString(response.error)
                    uploadCallback?.onFailure(response.error.message)
                }
                is NetworkResponse.Success -> {//获取上传配置成功
                    GsonUtils.toJsonString(response.body)
                    //获取token上传
                    if ("image" == fileType) {
                        // 先压缩图片再上传
                        val file = File(filePath)
                        // The compressed copy is named after the source file and lands in the
                        // cache directory cleared at startup.
                        val cachePath = cacheDir + file.name
                        // Absent limits fall back to Int.MAX_VALUE and Long.MAX_VALUE, which leave
                        // width and byte size unbounded.
                        ImageCompressor.compress(
                            filePath,
                            response.body.data.maxWidth?.toInt() ?: Int.MAX_VALUE, response.body.data.maxSize
                                ?: Long.MAX_VALUE, cachePath
                        )
                        tryToUpload(cachePath, response.body as QiniuConfigBean, uploadCallback)
                    } else {
                        var t = response.body as QiniuConfigBean
                        //非图片文件超过大小限制时直接失败
                        if (t.data.maxSize != null && File(filePath).length() > t.data.maxSize!!) {
                            uploadCallback?.onFailure("上传失败，文件不能大于" + FileSizeUtil.formatFileSize(t.data.maxSize) + "!")
                            return@launch
                        }
                        tryToUpload(filePath, response.body as QiniuConfigBean, uploadCallback)
                    }
                }
                is NetworkResponse.UnknownError -> {//未知错误
                    GsonUtils.toJsonString(response.error)
                    uploadCallback?.onFailure(response.error?.message)
                }
            }
        }
    }

    /**
     * Returns the 20-byte SHA-1 digest of the UTF-8 bytes of input; used to name resume records.
     */
    @Throws(NoSuchAlgorithmException::class, UnsupportedEncodingException::class)
    fun sha1Bytes(input: String): ByteArray {
        val charset = Charset.forName("utf-8")
        return MessageDigest.getInstance("sha1").digest(input.toByteArray(charset))
    }

    private fun tryToUpload(
        filePath: String, //待上传文件路径
        t: QiniuConfigBean,
        uploadCallback: UploadCallbackForSingleFile?
    ) {

        val fileKey = GsonUtils.toJsonString(filePath)
        val file = File(filePath)
        val headers: MutableMap<String, String> = HashMap()
        val config: Configuration
        // An IOException from building the configuration returns without calling uploadCallback.
        try {
            config = Configuration.Builder()
                .connectTimeout(10) // 链接超时
                .responseTimeout(60) // 服务器响应超时
                // 断点记录文件名由key、文件路径和修改时间生成
                .recorder(FileRecorder(recorderDir + file.name)) { uploadKey, f ->
                    var key: String = System.currentTimeMillis().toString() + ".progress"
                    // The same upload key, path and modification time yield the same record name,
                    // so an interrupted upload of an unchanged file can resume; if hashing throws,
                    // the timestamp-based name set above is kept.
                    try {
                        val s = uploadKey + ":" + f.absolutePath + ":" + f.lastModified()
                        key = UrlSafeBase64.encodeToString(sha1Bytes(s)) + ".progress"
                    } catch (e1: NoSuchAlgorithmException) {
                        e1.message!!
                    } catch (e1: UnsupportedEncodingException) {
                        e1.message!!
                    }
                    key
                }
                .zone(FixedZone(arrayOf(t.data.endpoint))) // 设置上传区域
                .build()
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        val uploadManager = UploadManager(config, 3) //3个断点续传同时上传
        // The object key is the server-given filepath, then /android_ and the file name; e.g.
        // filepath u/1 and photo.jpg give u/1/android_photo.jpg.
        uploadManager.put(
            File(filePath),
            t.data.filepath + "/android_" + file.name,
            t.data.upToken,
            { key, info, response ->
                if (info.isOK) {
                    if (response != null) {
                        try {
                            // No separator is inserted: domain D and key k yield Dk. A missing key
                            // raises JSONException, which is only printed, so no callback fires.
                            uploadCallback?.onSuccess("${t.data.domain}${response.getString("key")}")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    uploadCallback?.onFailure(info.error)
                }
                // Cleared on both outcomes so a cancel requested late does not stop the next
                // upload.
                cancelCallback = null
            },
            UploadOptions(headers, null, true, object : UpProgressHandler {

                var lastProgressText: String? = null
                override fun progress(key: String, percent: Double) {
                    currentFilePath = filePath
                    // percent arrives as a fraction; e.g. 0.12341 becomes 12.341 and the text
                    // 12.34%.
                    val percent2 = percent * 100
                    val progressText = String.format("%.2f", percent2) + "%"
                    // Only changes at two-decimal resolution are forwarded: a later 0.12344 also
                    // formats as 12.34% and is dropped, while the callback receives the unrounded
                    // value.
                    if (!progressText.equals(lastProgressText, ignoreCase = true)) {
                        // 防止重复过于频繁的刷新进度
                        uploadCallback?.onProgress(percent2)
                        lastProgressText = progressText
                    }
                }
            }, cancellationSignal)
        )
    }
}
