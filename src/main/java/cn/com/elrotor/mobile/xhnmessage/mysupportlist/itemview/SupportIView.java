package cn.com.elrotor.mobile.xhnmessage.mysupportlist.itemview;

import android.content.Context;
import android.view.View;

import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.xhnmessage.R;
import cn.com.elrotor.mobile.xhnmessage.databinding.SupportViewBinding;

public class SupportIView extends BaseNewsListItemView<SupportViewBinding, SupportViewModel> {

    /**
     * Opens the news detail from whichever activity is in the foreground, not from this view's
     * context. The url, newsId and newsType come from the bound item.
     */
    @Override
    public void onRootClick(View v) {
        SPIInstance.INSTANCE.getCommonService().gotoNewsDetail(ForegroundManager.getInstance().getCurrentActivity(), 0, 0, viewModel.url, viewModel.newsId, viewModel.newsType, false);
    }

    public SupportIView(Context context) {
        super(context);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.support_view;
    }

    @Override
    public void setDataToView(SupportViewModel mySupportViewModel) {
        this.dataBinding.setViewModel(mySupportViewModel);
    }
}
