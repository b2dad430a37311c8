/*
 * Displays an advertisement entry in the news list. It binds an AdViewModel into the
 * news_list_item_ad layout and, when the item is tapped, opens the router destination the bound
 * model carries.
 */
package com.evnedor.wxhn.newslist.home.views.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.router.IntentUtil;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.NewsListItemAdBinding;

@SuppressLint("ViewConstructor")
public class AdView extends BaseNewsListItemView<NewsListItemAdBinding, AdViewModel> {

    @Override
    public void setDataToView(AdViewModel homeChildViewModel) {
        // The whole model goes to the layout's viewModel variable, so what appears on screen comes
        // from the layout's bindings and not from code here.
        dataBinding.setViewModel(homeChildViewModel);
    }

    public AdView(Context context) {
        super(context);
    }

    @Override
    public void onRootClick(View view) {
        // Navigation reads the router of viewModel, the base-class field, rather than a value
        // cached by this class.
        IntentUtil.startActivityByRouter(view.getContext(), viewModel.router);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_ad;
    }
}
