/*
 * Holds the display data for one news list item with no picture, including a pic-on-left flag read
 * from a boolean resource when each instance is created. isSameContent compares only summary,
 * title, showPlay, currentPage and listType.
 */
package com.evnedor.wxhn.newslist.home.views.nopicturenews;

import android.text.SpannableStringBuilder;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;

import com.evnedor.wxhn.newslist.R;

import java.util.List;

public class NoPictureViewModel extends BaseViewModel {

    //标题
    public String title;
    //来源
    public String source;
    //标签
    public List<String> tags;
    //图片地址
    public String imageUrl;
    //日期时间戳
    public String timestamp;
    //稿件摘要
    public SpannableStringBuilder summary=new SpannableStringBuilder();
    //是否显示播放
    public int showPlay;
    // 当前页面
    public String currentPage;
    // 列表类型
    public int listType;
    //图片在左边
    public boolean picOnLeft = BaseApplication.INSTANCE.getResources().getBoolean(R.bool.is_newslist_normal_view_pic_on_left);
    //栏目名
    public String columnName;
    //链接地址
    public String url;
    //分享地址
    public String shareUrl;
    //id
    public long id;
    //图片展示形式
    public String picStyle;

    /**
     * Returns true only when all five compared fields match, so items that differ only in url, id,
     * tags or source count as the same. This object's summary, title and currentPage must be
     * non-null, because equals is called on them.
     */
    public boolean isSameContent(NoPictureViewModel viewModel) {
        return summary.equals(viewModel.summary) && title.equals(viewModel.title) && showPlay == viewModel.showPlay && currentPage.equals(viewModel.currentPage) && listType == viewModel.listType;
    }

}
