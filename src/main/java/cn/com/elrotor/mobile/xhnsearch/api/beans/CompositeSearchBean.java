/*
 * Plain public fields filled by JSON parsing; data groups the hits by kind into five lists.
 */
package cn.com.elrotor.mobile.xhnsearch.api.beans;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.mobile.common.db.tables.XZ_leader;

/**
 * The composite search's hits besides the news: channels, services, activities, recommended
 * pages and leaders whose titles hold the keyword.
 */
public class CompositeSearchBean extends BaseBean {
    public Data data;

    public static class Data {
        public List<Channel> channels;
        public List<ServiceData> services;
        public List<Activity> activities;
        public List<Recommend> recommend;
        /**
         * Leaders reuse the stored XZ_leader table type rather than a nested class.
         */
        public List<XZ_leader> leaders;
    }

    public static class Channel {
        public String classid;
        public String title;
    }

    public static class Activity {
        public String title;
        public String pic;
        public String url;
        /**
         * status is kept as the raw integer from the answer.
         */
        public int status;
    }

    public static class Recommend {
        public String title;
        public String url;
    }
}
