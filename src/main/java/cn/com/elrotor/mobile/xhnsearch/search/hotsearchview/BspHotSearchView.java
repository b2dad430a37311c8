/*
 * Shows one BenHot24ItemViewModel as a hot search row of the 本视频 search page, using
 * hot_search_view and its binding. A tap turns the entry's title into a search event.
 */
package cn.com.elrotor.mobile.xhnsearch.search.hotsearchview;

import android.content.Context;
import android.view.View;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin.viewModle.BenHot24ItemViewModel;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.databinding.HotSearchViewBinding;

/**
 * A hot search row of the 本视频 search: a hot chart entry's title; a tap posts a HotSearchEvent
 * with it.
 */
public class BspHotSearchView extends BaseNewsListItemView<HotSearchViewBinding, BenHot24ItemViewModel> {
    public BspHotSearchView(Context context) {
        super(context, false);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.hot_search_view;
    }

    @Override
    public void setDataToView(BenHot24ItemViewModel model) {
        dataBinding.hotSearchText.setText(model.getTitle());
    }

    @Override
    public void onRootClick(View view) {
        // Reads the inherited viewModel field, not the model given to setDataToView. A null title
        // makes the HotSearchEvent constructor throw, since its keyword is a non-null Kotlin
        // String.
        RxBus.getDefault().post(new HotSearchEvent(viewModel.getTitle()));
    }
}
