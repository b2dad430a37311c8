package cn.com.elrotor.composebase.qiniuupload.single;

/** Told when a running upload was cancelled. */
public interface UploadCancelCallback {
    void onCancel();
}
