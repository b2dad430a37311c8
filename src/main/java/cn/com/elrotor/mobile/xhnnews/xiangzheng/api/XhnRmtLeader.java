package cn.com.elrotor.mobile.xhnnews.xiangzheng.api;

import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtNewsItem;

import java.util.List;

/** An RMT leader of the leaders list: name, description, picture and the latest news about them. */
public class XhnRmtLeader {
    public String name;
    public String desc;
    public String picUrl;
    public List<XhnRmtNewsItem> newsItems;
}
