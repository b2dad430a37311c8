/*
 * Item view for one entry in a list of liked items. It binds a SupportViewModel into the
 * support_view layout, and a tap on its root opens that item's news detail through the news
 * service.
 */
package cn.com.elrotor.mobile.xhnmessage.mysupportlist.itemview;

import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.xhnmessage.R;
import cn.com.elrotor.mobile.xhnmessage.databinding.SupportViewBinding;

public class SupportIView extends BaseNewsListItemView<SupportViewBinding, SupportViewModel> {

    /**
     * Opens the liked item's news detail (newsType: its IsAtlas kind).
     */
    @Override
    public void onRootClick(View v) {
        // Only the item id and its type reach the detail page. Every other argument is null,
        // except an empty string in the ninth position.
        SPIInstance.getNewsService().openNewsDetail(viewModel.newsId, null, null, null, null, viewModel.newsType, null, null, "", null);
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
        // The layout reads every field it shows from the bound view model, so this view sets no
        // text itself.
        this.dataBinding.setViewModel(mySupportViewModel);
    }
}
