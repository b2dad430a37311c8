/*
 * Lets the user pick a video, which is copied into the app cache. On send it checks the title and
 * the video, uploads the file, then posts the title and the uploaded video's address to addVideo.
 * The copied file's path is the state shared between onActivityResult and submit. A reply with
 * statecode 1 shows a done message, posts a WitnessDeleteEvent on RxBus and closes the screen. Any
 * other reply, or a failed upload, shows a message and leaves the form open.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.submit

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.qiniuupload.MultiFileUploadWithPopupView
import cn.com.elrotor.composebase.qiniuupload.UploadCallback
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.rxbusevent.WitnessDeleteEvent
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.witness.api.WitnessApiInterface
import com.example.benshipin.netModel.AddComplaintVideoObserver
import java.io.File

/**
 * Submits a witness video (MediaService.openWitnessSubmit): a video picked on the device and a
 * title (required) are uploaded (Qiniu) and handed in for review; the user's works list it.
 */
class WitnessSubmitActivity : AppCompatActivity() {
    /**
     * Null until a video has been picked and copied; submit refuses to send without it.
     */
    private var videoPath: String? = null
    private lateinit var titleEdit: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_witness_submit)
        titleEdit = findViewById(R.id.witness_submit_title)
        findViewById<View>(R.id.witness_submit_back).setOnClickListener { finish() }
        findViewById<View>(R.id.witness_submit_pick).setOnClickListener {
            // PICK_VIDEO tags this request so onActivityResult can match its reply.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), PICK_VIDEO)
        }
        findViewById<View>(R.id.witness_submit_send).setOnClickListener { submit() }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without a data uri ends here, before the request code and result code are
        // checked.
        val uri: Uri = data?.data ?: return
        if (requestCode != PICK_VIDEO || resultCode != RESULT_OK) return
        // The name is made unique by the current time: a clock of 123 ms gives witness_123.mp4, so
        // a second pick does not overwrite the first file.
        val file = File(cacheDir, "witness_" + System.currentTimeMillis() + ".mp4")
        // Copied so the upload is given a plain file path; use closes both streams, even on error.
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        videoPath = file.absolutePath
        findViewById<TextView>(R.id.witness_submit_video).text = uri.lastPathSegment
    }

    private fun submit() {
        val title = titleEdit.text.toString().trim()
        when {
            // The first failing check wins: a title of spaces trims to empty and reports a missing
            // title even when no video was picked. Each return ends submit after its toast.
            TextUtils.isEmpty(title) -> return MyToast.show(this, getString(R.string.witness_submit_no_title))
            videoPath == null -> return MyToast.show(this, getString(R.string.witness_submit_no_video))
        }
        MultiFileUploadWithPopupView.upload(this, null, null, listOf(videoPath!!), "witness", object : UploadCallback {
            override fun onSuccess(uploadedImageUrlList: List<String>, uploadedVideoUrlList: List<String>, uploadedAudioUrlList: List<String>) {
                val params = ApixhncloudApi.getCommonParams()
                params["title"] = title
                // The first address is sent, which matches the single path given to upload.
                params["video"] = uploadedVideoUrlList.first()
                ApixhncloudApi.createService(WitnessApiInterface::class.java).addVideo(params)
                    .subscribe(BaseObserver(null, AddComplaintVideoObserver(submitted)))
            }

            override fun onFailure(message: String?) {
                // The toast goes through runOnUiThread, so it is shown on the UI thread whatever
                // thread calls back.
                runOnUiThread { MyToast.show(this@WitnessSubmitActivity, message) }
            }
        })
    }

    /**
     * Built along with the activity, so it exists before any upload can finish.
     */
    private val submitted = object : BaseCallbackInterface<BaseBean> {
        override fun onSuccess(result: BaseBean?) {
            // A null result, or any statecode other than 1, is passed to onFailure, which shows
            // the reply's message.
            if (result?.statecode != 1) return onFailure(result)
            MyToast.show(this@WitnessSubmitActivity, getString(R.string.witness_submit_done))
            // Posted on the default RxBus before the screen closes.
            RxBus.getDefault().post(WitnessDeleteEvent())
            finish()
        }

        override fun onFailure(result: BaseBean?) {
            MyToast.show(this@WitnessSubmitActivity, result?.message)
        }

        override fun onFinish() {
        }
    }

    companion object {
        private const val PICK_VIDEO = 1
    }
}
