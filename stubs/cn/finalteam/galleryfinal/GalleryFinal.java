// Stand-in for GalleryFinal's cn.finalteam.galleryfinal.GalleryFinal (GalleryFinal is served by no
// registry): opens the system's photo picker or camera (PickActivity) and hands the chosen photos'
// local paths to the caller's callback.
package cn.finalteam.galleryfinal;

import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {
    private static CoreConfig coreConfig;
    static OnHanlderResultCallback callback;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    /** Up to config's maxSize photos from the gallery. */
    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, callback, false);
    }

    /** One photo taken with the camera. */
    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config, callback, true);
    }

    private static void open(int requestCode, FunctionConfig config, OnHanlderResultCallback callback, boolean camera) {
        if (coreConfig == null) {
            if (callback != null) callback.onHanlderFailure(requestCode, "请先初始化GalleryFinal");
            return;
        }
        GalleryFinal.callback = callback;
        FunctionConfig function = config != null ? config : coreConfig.functionConfig;
        coreConfig.context.startActivity(new Intent(coreConfig.context, PickActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(PickActivity.REQUEST_CODE, requestCode)
                .putExtra(PickActivity.MAX_SIZE, function != null ? function.maxSize : 1)
                .putExtra(PickActivity.CAMERA, camera));
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
