/*
 * Shows a label item in search results by handing its model to the data-binding layout; tapping it
 * does nothing.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.labelview;

import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.databinding.SearchLabelViewBinding;

public class LabelView extends BaseNewsListItemView<SearchLabelViewBinding, LabelViewModel> {

    public LabelView(Context context) {
        super(context, false);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.search_label_view;
    }

    /**
     * The empty override means a tap on the label starts no action.
     */
    @Override
    public void onRootClick(View view) {

    }

    @Override
    public void setDataToView(LabelViewModel model) {
        dataBinding.setViewModel(model);
    }
}
