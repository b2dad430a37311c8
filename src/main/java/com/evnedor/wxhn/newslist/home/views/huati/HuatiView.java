/*
 * Renders a topic-square news list item. The HuatiViewModel goes to the generated data binding,
 * which fills the layout, and a tap on the root opens the item's router target.
 */
package com.evnedor.wxhn.newslist.home.views.huati;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.router.IntentUtil;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.NewsListItemTopicSquareBinding;

/**
 * Only the (Context, boolean) constructor exists, so the lint warning about missing standard view
 * constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
public class HuatiView extends BaseNewsListItemView<NewsListItemTopicSquareBinding, HuatiViewModel> {

    @Override
    public void setDataToView(HuatiViewModel model) {
        dataBinding.setViewModel(model);
    }

    public HuatiView(Context context, boolean showCard) {
        super(context, showCard);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_topic_square;
    }

    @Override
    public void onRootClick(View v) {
        IntentUtil.startActivityByRouter(v.getContext(), viewModel.router);
    }
}
