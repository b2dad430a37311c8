/*
 * Shows a local-leader news list item through data binding. On a tap it opens the item's router
 * target and then records the read through a history service looked up at runtime.
 */
package com.evnedor.wxhn.newslist.home.views.localleaderitemview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.base.widget.IHistoryService;
import cn.com.elrotor.mobile.common.router.IntentUtil;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.NewsListItemLocalLeaderBinding;

@SuppressLint("ViewConstructor")
public class LocalLeaderItemView extends BaseNewsListItemView<NewsListItemLocalLeaderBinding, LocalLeaderItemViewModel> {

    /**
     * Looked up once per view instance; it may be null when no implementation is registered, which
     * onRootClick checks before recording history.
     */
    public IHistoryService historyService = VocServiceLoader.load(IHistoryService.class);

    public LocalLeaderItemView(Context context,boolean showCard) {
        super(context,showCard);
    }

    @Override
    public void onRootClick(View v) {
        IntentUtil.startActivityByRouter(v.getContext(), viewModel.router);
        // Without a history service the navigation still happens and only the history record is
        // skipped.
        if (historyService != null) {
            historyService.takeHistoryAction(viewModel.router.newsId, viewModel.newsListString);
        }
    }

    @Override
    public void setDataToView(LocalLeaderItemViewModel newsNormalViewModel) {
        dataBinding.setViewModel(newsNormalViewModel);
        // Applies the bindings now instead of on the next frame, so a recycled view does not
        // briefly show the previous item's data.
        dataBinding.executePendingBindings();
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_local_leader;
    }


}
