/*
 * Parsed answer whose list holds one Value per hit; every field but images is a plain string,
 * counts and times included.
 */
package cn.com.elrotor.mobile.xhnsearch.api.beans;

import java.util.List;

import cn.com.elrotor.composebase.beans.BaseBean;

/**
 * A page of 湘问 search results.
 */
public class XWSearchResultBean extends BaseBean {
    public List<Value> list;

    public static class Value {
        public String id;
        public String title;
        public String url;
        public String content;
        public String status;
        public String createTime;
        /**
         * Each image is an object holding only its url.
         */
        public List<Image> images;
        public String reply;
        public String department;
        public String commentCount;
        public String userName;
    }

    public static class Image {
        public String url;
    }
}
