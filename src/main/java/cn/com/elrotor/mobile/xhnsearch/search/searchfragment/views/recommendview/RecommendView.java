/*
 * Shows one recommended result in the search list through data binding; a tap asks the Umeng
 * service, obtained from the SPI registry, to open the item's url as a web page.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.recommendview;

import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.databinding.SearchRecommendViewBinding;

public class RecommendView extends BaseNewsListItemView<SearchRecommendViewBinding, RecommendViewModel> {
    public RecommendView(Context context) {
        super(context, false);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.search_recommend_view;
    }

    @Override
    public void onRootClick(View v) {
        // The application-wide context is passed rather than this view's own, and item must
        // already be bound before a tap because its url is read without a check.
        SPIInstance.INSTANCE.getUmengService().openWebPage(BaseApplication.INSTANCE, this.viewModel.item.url);
    }

    @Override
    public void setDataToView(RecommendViewModel viewModel) {
        dataBinding.setViewModel(viewModel);
    }
}
