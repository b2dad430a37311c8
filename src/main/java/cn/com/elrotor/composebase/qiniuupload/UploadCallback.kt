package cn.com.elrotor.composebase.qiniuupload

/** The outcome of MultiFileUploadWithPopupView.upload; called off the main thread. */
interface UploadCallback {
    /** The uploaded files' URLs by kind, each in the order given. */
    fun onSuccess(uploadedImageUrlList: List<String>, uploadedVideoUrlList: List<String>, uploadedAudioUrlList: List<String>)

    fun onFailure(message: String?)
}
