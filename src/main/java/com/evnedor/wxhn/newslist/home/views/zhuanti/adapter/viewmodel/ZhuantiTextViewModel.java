package com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel;

import android.text.SpannableStringBuilder;

import androidx.compose.ui.text.AnnotatedString;

import java.util.Collections;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.utils.NotProguard;

/**
 * One text row of a topic (专题) or collection card: a child news item, with the card's own model
 * of that item in {@link #viewModel} when one was built.
 */
@NotProguard
public class ZhuantiTextViewModel extends BaseViewModel {
    public String tid;
    public String class_id;
    public String class_name;
    public String news_type;
    public String picture_url;
    public SpannableStringBuilder title = new SpannableStringBuilder();
    public AnnotatedString composeTitle = new AnnotatedString("", Collections.emptyList(), Collections.emptyList());
    public long publish_time;
    /** The full card model of this row's item, or null. */
    public BaseViewModel viewModel;
    public boolean isFirstModel;
    public boolean isLastModel;
}
