package cn.com.elrotor.composebase.qiniuupload.single;

/**
 * The outcome of one file's upload; index is the file's place in a batch (MultiFileUpload).
 */
public abstract class UploadCallbackForSingleFile {
    public final int index;

    public UploadCallbackForSingleFile(int index) {
        this.index = index;
    }

    public UploadCallbackForSingleFile() {
        this(0);
    }

    /** percent: 0..100. */
    public abstract void onProgress(double percent);

    /** url: where the uploaded file can be fetched. */
    public abstract void onSuccess(String url);

    public abstract void onFailure(String message);
}
