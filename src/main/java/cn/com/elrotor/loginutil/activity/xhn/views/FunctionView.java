/*
 * Renders a FunctionModel into one tile through its data binding and forwards taps on the tile's
 * root to the model's listener.
 */
package cn.com.elrotor.loginutil.activity.xhn.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.activity.xhn.views.models.FunctionModel;
import cn.com.elrotor.loginutil.databinding.ItemFunctionviewLayoutBinding;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.utils.CommonTools;

/** A tile of the personal centre's grids: its icon, title and label; a tap does the model's clickListener. */
public class FunctionView extends BaseNewsListItemView<ItemFunctionviewLayoutBinding, FunctionModel> {

    public FunctionView(Context context) {
        super(context);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.item_functionview_layout;
    }

    @Override
    public void setDataToView(FunctionModel model) {
        // The icon is loaded from the model's URL string; the two zeros are passed to
        // CommonTools.loadImage as given.
        CommonTools.loadImage(getContext(), model.icon, dataBinding.functionIcon, 0, 0);
        dataBinding.functionTitle.setText(model.title);
        dataBinding.functionLabel.setText(model.label);
        // A null or empty label hides the label view with GONE, so it takes no space. Visibility
        // is set both ways on every bind, so a view that had no label shows one when given a model
        // with a label.
        dataBinding.functionLabel.setVisibility(TextUtils.isEmpty(model.label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRootClick(View view) {
        // A tile without a model, or a model without a listener, ignores taps.
        if (viewModel != null && viewModel.clickListener != null) {
            viewModel.clickListener.onClick(view);
        }
    }
}
