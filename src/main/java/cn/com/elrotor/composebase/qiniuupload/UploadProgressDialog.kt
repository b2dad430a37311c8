/*
 * Shows upload progress in a dialog whose layout is inflated through data binding in onCreate.
 * updateProgress and setMessage write into that binding, and the cancel button runs cancelCallback
 * before dismissing the dialog.
 */
package cn.com.elrotor.composebase.qiniuupload

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import cn.com.elrotor.composebase.R
import cn.com.elrotor.composebase.databinding.MultipleFilesUploadLoadingBinding

/**
 * 显示上传进度的对话框,点击取消时回调cancelCallback并关闭对话框
 */
open class UploadProgressDialog(context: Context?, private val cancelCallback: (() -> Unit)) :
    AlertDialog(context) {

    /**
     * This stays null until onCreate runs, so updateProgress and setMessage must only be called
     * after the dialog is created, or the !! throws.
     */
    var binding: MultipleFilesUploadLoadingBinding? = null

    @SuppressLint("SetTextI18n")
    fun updateProgress(progress: Int) {
        // The value is not clamped, so 42 sets the bar to 42 and the text to "42%".
        binding!!.progressBar.progress = progress

        binding!!.progressText.text = "$progress%"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.inflate<ViewDataBinding>(
            layoutInflater, R.layout.multiple_files_upload_loading, null, false
        ) as MultipleFilesUploadLoadingBinding
        setContentView(binding!!.root)


        // The callback runs before dismiss.
        binding!!.cancelButton.setOnClickListener {
            cancelCallback.invoke()
            dismiss()
        }

    }

    override fun setMessage(message: CharSequence?) {
        binding!!.messageText.text = message
    }
}
