/*
 * Shows one activity entry in search results by binding its model to the layout and choosing a
 * status image. A tap on the item opens the entry's own url as a web page, while the more button
 * opens a fixed page URL; both go through the SPI web-page service.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.activityview;

import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.databinding.SearchActivityViewBinding;

public class ActivityView extends BaseNewsListItemView<SearchActivityViewBinding,ActivityViewModel> {

    public ActivityView(Context context) {
        super(context, false);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.search_activity_view;
    }

    @Override
    public void onRootClick(View view) {
        SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, viewModel.url);
    }

    @Override
    public void setDataToView(ActivityViewModel model) {
        dataBinding.setViewModel(model);
        // The listener is replaced on every bind and does not depend on the model.
        dataBinding.moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE,"https://h5.example/service/#/pages/index/event_square?close=0");
            }
        });
        // Only status 1 counts as ongoing; every other value shows the stopped image.
        if(model.status == 1){
            dataBinding.statusImage.setImageResource(R.mipmap.activity_ongoing);
        }else{
            dataBinding.statusImage.setImageResource(R.mipmap.activity_stopped);
        }
    }
}
