package cn.com.elrotor.mobile.xhnsearch.api.beans;

import java.util.List;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.mobile.xhnsearch.search.zhengwuitemview.ZWItemViewModel;

/**
 * A page of 问政 search results: the items and the first page's lasttime.
 */
public class WZPackage extends BaseBean {
    public Data data;

    public static class Data {
        public String lasttime;
        public List<ZWItemViewModel> data;

        public List<ZWItemViewModel> getData() {
            return data;
        }
    }
}
