package cn.com.elrotor.mobile.common.db.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Objects;

/**
 * A splash ad kept locally; hasShow marks the ads already shown in the current rotation.
 */
@DatabaseTable
public class Welcome_ad {
    @DatabaseField(generatedId = true)
    public int ID;
    @DatabaseField
    public String adID;
    @DatabaseField
    public String ImageUrl;
    /** The address opened on click. */
    @DatabaseField
    public String url;
    @DatabaseField
    public int type;
    @DatabaseField
    public String videoJson;
    @DatabaseField
    public String videoCover;
    @DatabaseField
    public String videoUrl;
    /** 1: the video plays without sound. */
    @DatabaseField
    public int muted;
    @DatabaseField
    public int direct;
    @DatabaseField
    public int banner;
    @DatabaseField
    public int width;
    @DatabaseField
    public int height;
    @DatabaseField
    public String tag;
    @DatabaseField
    public boolean hasShow;

    /** Same ad content; the row id and the shown mark are not compared. */
    public boolean isSameAs(Welcome_ad other) {
        return other != null && type == other.type && muted == other.muted && direct == other.direct
                && banner == other.banner && width == other.width && height == other.height
                && Objects.equals(adID, other.adID) && Objects.equals(ImageUrl, other.ImageUrl)
                && Objects.equals(url, other.url) && Objects.equals(videoJson, other.videoJson)
                && Objects.equals(videoCover, other.videoCover) && Objects.equals(videoUrl, other.videoUrl)
                && Objects.equals(tag, other.tag);
    }
}
