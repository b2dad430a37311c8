/*
 * Uploads a list of files one at a time through the shared single-file uploader. It reports
 * progress for each file and, once every file has succeeded, the collected URLs. startUpload emits
 * the copied list on an IO thread into the subscriber field. That subscriber asks for one file at
 * first and for the next only from the previous file's success callback, so uploads never overlap.
 * A cancel callback that is set when a file succeeds ends the batch after that file; a failure is
 * reported and no further file is requested.
 */
package cn.com.elrotor.composebase.qiniuupload.multiple;

import cn.com.elrotor.composebase.qiniuupload.single.QiNiuUploadForSingleFile;
import cn.com.elrotor.composebase.qiniuupload.single.UploadCallbackForSingleFile;
import cn.com.elrotor.composebase.qiniuupload.single.UploadCancelCallback;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class MultiFileUpload {
    /**
     * Holds a copy of the caller's list, so later changes to the caller's list do not affect the
     * batch; its size is the count that completion waits for.
     */
    public List<UploadFile> uploadFiles = new ArrayList();
    public MultiFilesUploadCallback callback;
    public UploadCancelCallback cancelCallback;
    public String token;
    /**
     * 用于七牛批量上传
     */
    public MultiFileUpload(List<UploadFile> uploadFiles, String token, MultiFilesUploadCallback callback) {
        this.uploadFiles.clear();
        this.uploadFiles.addAll(uploadFiles);
        this.callback = callback;
        this.token = token;
    }
    public void setCancelCallback(UploadCancelCallback cancelCallback) {
        this.cancelCallback = cancelCallback;
        QiNiuUploadForSingleFile.INSTANCE.updateCancelCallback(cancelCallback);
    }
    public static class UploadFile {
        public String filePath;
        public String fileKey;

        public UploadFile(String filePath, String fileKey) {
            this.filePath = filePath;
            this.fileKey = fileKey;
        }
    }

    public void startUpload() {
        Flowable.fromIterable(uploadFiles).subscribeOn(Schedulers.io())
                .subscribe(subscriber);
    }
    // 逐个上传：每个文件上传成功后再请求下一个
    public FlowableSubscriber<UploadFile> subscriber = new FlowableSubscriber<UploadFile>() {
        Subscription s;
        // Collects URLs in completion order; because files run strictly in sequence, this matches
        // the list order.
        private List<String> uploadedUrls = new ArrayList<>();
        @Override
        public void onSubscribe(@NonNull Subscription s) {
            this.s = s;
            // Requesting a single item starts only the first upload; backpressure holds back the
            // remaining files until onSuccess requests more.
            s.request(1);
        }

        @Override
        public void onError(Throwable t) {
            if(callback != null) {
                callback.onFailure(t.getMessage());
            }
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onNext(UploadFile uploadFile) {
            QiNiuUploadForSingleFile.INSTANCE.upload(
                    uploadFile.filePath, uploadFile.fileKey, token,
                    new UploadCallbackForSingleFile(uploadFiles.indexOf(uploadFile)) {
                        @Override
                        public void onProgress(double percent) {
                            if(callback != null) {
                                callback.onProgress(uploadFiles.size(), index, percent);
                            }
                        }

                        @Override
                        public void onSuccess(String url) {
                            uploadedUrls.add(url);
                            // Fires when the URL count reaches the list size, e.g. on the third
                            // URL of a three-file list; if the batch is cancelled before then, it
                            // never fires.
                            if(uploadedUrls.size() == uploadFiles.size()) {
                                if(callback != null) {
                                    callback.onSuccess(uploadedUrls);
                                }
                            }
                            // With any non-null cancel callback, the batch stops after the current
                            // file. The callback runs, the subscription is cancelled, and nothing
                            // more is requested.
                            if(cancelCallback != null) {
                                cancelCallback.onCancel();
                                s.cancel();
                            }
                            else {
                                s.request(1);
                            }
                        }

                        @Override
                        public void onFailure(String exception) {
                            // Nothing is requested after a failure, so the remaining files are not
                            // uploaded and the batch success is never reached.
                            if(callback != null) {
                                callback.onFailure(exception);
                            }
                        }
                    });
        }
    };
}
