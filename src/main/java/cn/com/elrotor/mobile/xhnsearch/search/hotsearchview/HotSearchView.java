/*
 * Shows one hot word from a HotSearchViewModel in hot_search_view and, when tapped, posts that
 * word on RxBus as a HotSearchEvent.
 */
package cn.com.elrotor.mobile.xhnsearch.search.hotsearchview;

import android.content.Context;
import android.view.View;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.databinding.HotSearchViewBinding;

/**
 * A hot word row; a tap posts a HotSearchEvent with its word.
 */
public class HotSearchView extends BaseNewsListItemView<HotSearchViewBinding, HotSearchViewModel> {
    public HotSearchView(Context context) {
        super(context, false);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.hot_search_view;
    }

    @Override
    public void setDataToView(HotSearchViewModel model) {
        dataBinding.hotSearchText.setText(model.keyword);
    }

    @Override
    public void onRootClick(View view) {
        // The word is an empty string in HotSearchViewModel until setModel copies the HotSearch
        // name in. A null name makes the HotSearchEvent constructor throw.
        RxBus.getDefault().post(new HotSearchEvent(viewModel.keyword));
    }
}
