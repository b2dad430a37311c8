package cn.com.elrotor.mobile.common.db.tables;

import java.util.List;

/**
 * A tag (section) of a topic page with its news.
 */
public class Zhuanti_tag {
    public String TagID;
    public String TagName;
    public List<News_list> newsList;
    /** The section's items as list cards. */
    public List<cn.com.elrotor.mobile.base.customview.BaseViewModel> viewModels;
}
