package cn.com.elrotor.mobile.common.router.video;

import android.content.Context;

/**
 * The video module's service, found through VocServiceLoader.
 */
public interface IVideoService {
    /** Deletes the cached video files. */
    void clearCache(Context context);

    /** Opens the video detail page; params is a BenVideoDetailParams as JSON. */
    void openVideoDetail(String params);
}
