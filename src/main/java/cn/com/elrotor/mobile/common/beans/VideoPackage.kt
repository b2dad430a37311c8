/*
 * Turns a video JSON string into a package holding title, cover, mini URL, vid and a list of video
 * entries, and makes the list's last entry the current video. The same object also listens to a
 * player, copying each play-state change into a Compose MutableState so that readers of
 * videoPlayState see playback move between states.
 */
package cn.com.elrotor.mobile.common.beans

import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.composebase.mvvm.composablemodel.Exclude
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.common.utils.NotProguard
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import xyz.doikki.videoplayer.player.BaseVideoView

@NotProguard
class VideoPackage : Serializable, BaseVideoView.OnStateChangeListener {

    @JvmField
    var id: String = ""

    var vid: String = ""

    var head: String = ""

    var isVip: String = "0"

    @JvmField
    var title: String = ""

    var content: String = ""

    @JvmField
    var cover: String = ""

    var miniUrl: String = ""

    var liveUrl: String = ""

    /**
     * parser sets this to the last element of videoList, or to a new empty Video when the list is
     * empty.
     */
    @JvmField
    var video: Video = Video()

    @JvmField
    var videoList: ArrayList<Video> = ArrayList()

    /**
     * Starts at 0 and only changes through onPlayStateChanged, so it always shows the latest play
     * state the player reported.
     */
    @Exclude
    var videoPlayState: MutableState<Int> = mutableStateOf(0)


    /**
     * Player-level changes are ignored; only the play state is tracked.
     */
    override fun onPlayerStateChanged(playerState: Int) {

    }

    override fun onPlayStateChanged(playState: Int) {
        videoPlayState.value = playState
    }

    companion object {
        /** Returns the last entry of the video list, or an empty Video when there is none. */
        fun getLastVideo(videoPackage: VideoPackage?): VideoPackage.Video {
            var video: VideoPackage.Video? = null

            // The null-safe check sends a null package to the empty-Video branch, and size > 0
            // avoids reading index -1; for example, three entries give index 2.
            if (videoPackage?.videoList != null && videoPackage.videoList.size > 0) {
                video = videoPackage.videoList.get(videoPackage.videoList.size - 1)
            }
            if (video == null) {
                video = VideoPackage.Video()
            }
            return video
        }

        /**
         * An empty string or the literal "[]" returns an all-default package. Otherwise each key
         * is read only when present, so missing keys keep their defaults. A JSONException is
         * printed and swallowed, which leaves the fields set before the failure, so callers always
         * get a non-null package.
         */
        @JvmStatic
        fun parser(video: String): VideoPackage {
            val vp = VideoPackage()
            if (!TextUtils.isEmpty(video) && "[]" != video) {
                try {
                    val videoJson = JSONObject(video)
                    if (videoJson.has("title")) {
                        vp.title = videoJson.getString("title")
                    }
                    if (videoJson.has("cover")) {
                        vp.cover = videoJson.getString("cover")
                    }
                    if (videoJson.has("mini_url")) {
                        vp.miniUrl = videoJson.getString("mini_url")
                    }
                    if (videoJson.has("vid")) {
                        vp.vid = videoJson.getString("vid")
                    }
                    // A fresh list is made here, so without a data key videoList stays empty.
                    vp.videoList = ArrayList<Video>()
                    if (videoJson.has("data")) {
                        val jsonArray = videoJson.getJSONArray("data")
                        for (i in 0 until jsonArray.length()) {
                            val jsonObject = jsonArray.getJSONObject(i)
                            val video1 = Video()
                            if (jsonObject.has("definition")) {
                                video1.definition = jsonObject.getString("definition")
                            }
                            if (jsonObject.has("duration")) {
                                // Both checks run in turn, so when both accept a value the
                                // getDouble result, truncated by toInt (12.8 becomes 12), is the
                                // one kept. When neither accepts it, duration stays 0.
                                if (Tools.isNumber(jsonObject.getString("duration"))) {
                                    video1.duration = jsonObject.getInt("duration")
                                }
                                if (Tools.isFloatNumber(jsonObject.getString("duration"))) {
                                    video1.duration = jsonObject.getDouble("duration").toInt()
                                }
                            }
                            if (jsonObject.has("height")) {
                                // Height and width are set only for values Tools.isNumber accepts;
                                // anything else leaves 0.
                                if (Tools.isNumber(jsonObject.getString("height"))) {
                                    video1.height = jsonObject.getInt("height")
                                }
                            }
                            if (jsonObject.has("width")) {
                                if (Tools.isNumber(jsonObject.getString("width"))) {
                                    video1.width = jsonObject.getInt("width")
                                }
                            }
                            if (jsonObject.has("url")) {
                                video1.url = jsonObject.getString("url")
                            }
                            if (jsonObject.has("definition_text")) {
                                video1.definition_text = jsonObject.getString("definition_text")
                            }
                            vp.videoList.add(video1)
                        }
                    }
                    // This runs after the loop, so video is the last parsed entry, or a new empty
                    // Video when there was no data.
                    vp.video = VideoPackage.getLastVideo(vp)

                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            return vp
        }
    }


    /**
     * One playable entry: its URL plus a definition label, size and duration. The URL defaults to
     * an empty string, the labels to null and the numbers to 0.
     */
    @NotProguard
    class Video : Serializable {

        var definition: String? = null

        @JvmField
        var definition_text: String? = null

        @JvmField
        var duration: Int = 0

        var height: Int = 0

        var width: Int = 0

        @JvmField
        var url: String = ""
    }


}
