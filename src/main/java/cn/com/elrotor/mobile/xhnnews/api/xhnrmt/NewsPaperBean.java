package cn.com.elrotor.mobile.xhnnews.api.xhnrmt;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.composebase.beans.BaseBean;

/** The digital newspaper's papers (getNewsPaper): each with its page address and its two icons. */
public class NewsPaperBean extends BaseBean {
    public Data data;

    public static class Data {
        public List<NewsPaper> list = new ArrayList<>();
    }

    public static class NewsPaper {
        public String url;
        public String icon;
        public String selectedIcon;
    }
}
