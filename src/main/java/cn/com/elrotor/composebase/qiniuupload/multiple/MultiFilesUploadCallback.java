package cn.com.elrotor.composebase.qiniuupload.multiple;

import java.util.List;

/** The outcome of a batch upload (MultiFileUpload). */
public interface MultiFilesUploadCallback {
    /** index: the file being uploaded of total; percent: its progress, 0..100. */
    void onProgress(int total, int index, double percent);

    /** urls: the uploaded files' URLs, in the order they finished. */
    void onSuccess(List<String> urls);

    void onFailure(String message);
}
