package cn.com.elrotor.mobile.common.beans;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.mobile.common.utils.NotProguard;

/** A 问政 item's detail: its id, title, counts, whether the user liked it, and the page that shows it. */
@NotProguard
public class WZDetailBean extends BaseBean {
    public Data data;

    @NotProguard
    public static class Data {
        public String NewsID = "";
        public String Title = "";
        public int zanCount;
        public int commentCount;
        public boolean liked;
        public String priview_url = "";
    }
}
