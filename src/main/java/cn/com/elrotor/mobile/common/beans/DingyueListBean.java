package cn.com.elrotor.mobile.common.beans;

import java.util.List;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.mobile.common.utils.NotProguard;

/**
 * The server's column (channel) list: a version, and groups of columns, each group with a name
 * (its type) and its columns.
 */
@NotProguard
public class DingyueListBean extends BaseBean {
    public int version;
    public List<Group> data;

    @NotProguard
    public static class Group {
        public String name;
        public List<Channel> data;
    }

    /** One column. Numbers arrive as strings; defult and isArea may be missing. */
    @NotProguard
    public static class Channel {
        public String menu_id;
        public String classid;
        public String title;
        public String image;
        public String url;
        public String from;
        public String class_type;
        public String areaId;
        public String area_name;
        public String menu_icon_normal;
        public String menu_icon_selected;
        public String orders;
        public String flag;
        public String defult;
        public String isArea;
        public int lbo;
    }
}
