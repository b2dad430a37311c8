package cn.com.elrotor.mobile.xhnsearch.search.zhengwuitemview;

import java.util.List;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/**
 * A 问政 (question to the government) item of the search results: its title and text, its
 * pictures, its reply state (check_state "1"/"2" replied) and the page it opens.
 */
public class ZWItemViewModel extends BaseViewModel {
    public String title;
    public String content;
    public String check_state = "";
    public String check_info;
    public String create_time;
    public String type_title;
    public String detail_url;
    public List<Pic> pics;

    public static class Pic {
        public String url;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCheck_state() {
        return check_state;
    }

    public String getCheck_info() {
        return check_info;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getType_title() {
        return type_title;
    }
}
