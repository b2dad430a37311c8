/*
 * Shows a section title row with an optional label and optional extra padding, all driven by a
 * TitleLabelViewModel in setDataToView; taps do nothing.
 */
package cn.com.elrotor.mobile.common.commonview.titlelableview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.databinding.ViewTitleLabelBinding;

public class TitleLabelView extends BaseNewsListItemView<ViewTitleLabelBinding, TitleLabelViewModel> {
    public TitleLabelView(Context context) {
        super(context, false);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.view_title_label;
    }

    @Override
    public void onRootClick(View view) {

    }

    @Override
    public void setDataToView(TitleLabelViewModel data) {
        // A null or empty title keeps whatever text the view already shows.
        if (!TextUtils.isEmpty(data.title)) {
            dataBinding.titleText.setText(data.title);
        }

        if (data.showLabel) {
            dataBinding.label.setVisibility(VISIBLE);
        } else {
            dataBinding.label.setVisibility(GONE);
        }
        // Padding is only ever set here, not reset, so with showPadding false the layout keeps its
        // current padding. When the flag is set, left and right use news_list_left_right_margin,
        // the top uses x15 and the bottom is 0.
        if(data.showPadding){
            int paddingHor = getResources().getDimensionPixelOffset(R.dimen.news_list_left_right_margin);
            int paddingVer = getResources().getDimensionPixelOffset(R.dimen.x15);
            dataBinding.titleLayout.setPadding(paddingHor,paddingVer,paddingHor,0);
        }
    }


}
