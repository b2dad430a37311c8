/*
 * List item view for HuatiViewModel entries: data goes to the generated HuatiViewBinding for the
 * huati_view layout, and taps on the root do nothing.
 */
package cn.com.elrotor.mobile.xiangwen.common.huatiview;

import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.databinding.HuatiViewBinding;

public class HuatiView extends BaseNewsListItemView<HuatiViewBinding, HuatiViewModel> {

    @Override
    public void setDataToView(HuatiViewModel data) {
        this.dataBinding.setViewModel(data);
    }

    public HuatiView(Context context) {
        super(context);
    }

    @Override
    public void onRootClick(View v) {
    }
    @Override
    public int setViewLayoutId() {
        return R.layout.huati_view;
    }

}
