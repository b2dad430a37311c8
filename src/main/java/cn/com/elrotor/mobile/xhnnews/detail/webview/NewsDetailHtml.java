package cn.com.elrotor.mobile.xhnnews.detail.webview;

/**
 * HTML pieces put into a news body: an audio item (its index, its title), a video item (poster,
 * source) and the font face the Xinhunan build's CSS takes at its font_face marker.
 */
public final class NewsDetailHtml {
    public static final String AUDIO_ITEM =
            "<div class=\"audio-item\" onclick=\"jsCallback.onClickPlayAudio(%d)\">&#9654; %s</div>";
    public static final String VIDEO_ITEM =
            "<video class=\"video-item\" controls=\"controls\" preload=\"none\" poster=\"%s\" src=\"%s\"></video>";
    public static final String FONT_FACE = "body{font-family:sans-serif;}";

    private NewsDetailHtml() {
    }
}
