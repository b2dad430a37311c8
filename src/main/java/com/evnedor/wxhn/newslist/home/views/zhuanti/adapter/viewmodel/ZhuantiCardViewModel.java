package com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.utils.NotProguard;

/**
 * The common part of the topic (专题) and video-collection cards: the card's own item plus its
 * rows, either from a topic or from a collection.
 */
@NotProguard
public abstract class ZhuantiCardViewModel extends BaseViewModel {
    public String tid;
    public String class_id;
    public String news_type;
    public String picture_url;
    public SpannableStringBuilder title = new SpannableStringBuilder();
    private final Topic topic = new Topic();
    private final Collection collection = new Collection();

    public Topic getTopic() {
        return topic;
    }

    public Collection getCollection() {
        return collection;
    }

    @NotProguard
    public static class Topic {
        private String topic_ui_type;
        /** The number of items in the topic, as the server counts them. */
        private int count;
        private final ArrayList<ZhuantiTextViewModel> news = new ArrayList<>();

        public String getTopic_ui_type() {
            return topic_ui_type;
        }

        public void setTopic_ui_type(String topic_ui_type) {
            this.topic_ui_type = topic_ui_type;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ArrayList<ZhuantiTextViewModel> getNews() {
            return news;
        }
    }

    @NotProguard
    public static class Collection {
        private String collection_ui_type;
        private int count;
        private final ArrayList<String> images = new ArrayList<>();
        /** The child card models; may hold null for a child that has none. */
        private final ArrayList<BaseViewModel> news = new ArrayList<>();
        private final ArrayList<ZhuantiTextViewModel> textViewModels = new ArrayList<>();

        public String getCollection_ui_type() {
            return collection_ui_type;
        }

        public void setCollection_ui_type(String collection_ui_type) {
            this.collection_ui_type = collection_ui_type;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ArrayList<String> getImages() {
            return images;
        }

        public ArrayList<BaseViewModel> getNews() {
            return news;
        }

        public ArrayList<ZhuantiTextViewModel> getTextViewModels() {
            return textViewModels;
        }
    }
}
