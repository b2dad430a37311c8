/*
 * A list item view that inflates summary_view and passes each SummaryViewModel to the generated
 * binding, so the layout's bound expressions render that item.
 */
package cn.com.elrotor.mobile.xiangwen.home.views.summaryview;

import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.databinding.SummaryViewBinding;

public class SummaryView extends BaseNewsListItemView<SummaryViewBinding, SummaryViewModel> {

    public SummaryView(Context context) {
        super(context);
    }

    @Override
    public void setDataToView(SummaryViewModel model) {
        dataBinding.setViewModel(model);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.summary_view;
    }

    /**
     * Taps on the item's root are accepted and do nothing.
     */
    @Override
    public void onRootClick(View view) {
    }

}
