package cn.com.elrotor.mobile.xhnmedia.video.table;

import java.io.Serializable;

/** A video channel of the 视频 page: its title, column id and type ("tuijian": the recommended list). */
public class VideoChannel implements Serializable {
    public String title;
    public int classid;
    public String type;

    @Override
    public String toString() {
        return title + "(" + classid + ")";
    }
}
