package com.evnedor.wxhn.newslist.recommendedVideos;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.db.tables.News_list;
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtNewsItem;

/** One answer of the recommended videos of a video: the video itself and the videos recommended with it. */
public class RecommendedVideoData extends BaseViewModel {
    /** The video, as the cloud backend's item. */
    public News_list news_list;
    /** The video, as the RMT backend's item. */
    public XhnRmtNewsItem rmtNewsItem;
    /** The video's view model. */
    public BaseViewModel baseViewModel;
    /** The videos recommended with it. */
    public List<BaseViewModel> items = new ArrayList<>();
    public String shareContent;
    public Object extraInfo;
}
