/*
 * Shows a paged news list in a RecyclerView inside a smart refresh layout, as a two-column grid or
 * a single-column list depending on the isBenShiPin boolean resource. Arguments are parsed into
 * params on attach. onViewCreated wires the layout manager, the adapter, the refresh tips callback
 * and a scroll listener that asks the view model for the next page near the list end. Responses
 * arrive through onNetworkResponded, and lifecycle calls are passed on to the adapter.
 */
package com.evnedor.wxhn.newslist.willremove.basenewslist;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams;
import cn.com.elrotor.composebase.newslist.basenewslist.events.send.ListScrollEvent;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.utils.GsonUtils;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.view.MvvmFragment;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.video.VideoPlayer;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.FragmentBaseMvvmNewsListBinding;
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

@Deprecated
public abstract class BaseNewsListFragment<VM extends BaseNewsListViewModel>
        extends MvvmFragment<FragmentBaseMvvmNewsListBinding, VM, BaseViewModel> {

    /**
     * Parsed from the NewsListFragmentParams JSON argument; its coverUrl and category are sent as
     * title and class_id with the refresh and load-more events.
     */
    public NewsListParams params;
    public BaseNewsListRecyclerViewAdapter adapter;
    /**
     * Only one of these two managers is created in onViewCreated, depending on isBenShiPin; the
     * other stays null.
     */
    public GridLayoutManager gridLayoutManager;
    public LinearLayoutManager layoutManager;

    /**
     * Override to supply a different adapter; the default starts empty and is filled through
     * setItems on refresh.
     */
    public BaseNewsListRecyclerViewAdapter createAdapter() {
        return new BaseNewsListRecyclerViewAdapter(new ArrayList<>());
    }

    /**
     * Walks up the parent chain while each fragment is both visible and resumed, and returns true
     * only on reaching the top this way, so any hidden or paused ancestor gives false.
     */
    public boolean isVisibleToUser() {
        Fragment parentFragment = this;
        while (parentFragment.isVisible() && parentFragment.isResumed()) {
            parentFragment = parentFragment.getParentFragment();
            if (parentFragment == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * 支持刷新
     */
    public boolean isRefreshEnabled() {
        return true;
    }

    /**
     * 支持加载更多
     */
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public abstract VM createViewModel();

    @Override
    public abstract String getFragmentTag();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A fragment created without arguments fails here with a NullPointerException.
        params = GsonUtils.fromJson(getArguments().getString("NewsListFragmentParams"), NewsListParams.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_mvvm_news_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != adapter) {
            adapter.onDestroy();
        }
        if (null != tips) {
            tips.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before super so viewDataBinding is still usable; removing the listeners stops the
        // layout from holding lambdas that refer to this fragment.
        viewDataBinding.smartRefreshLayout.setOnLoadMoreListener(null);
        viewDataBinding.smartRefreshLayout.setOnRefreshListener(null);
        super.onDestroyView();
    }

    @Override
    public void onNetworkResponded(ArrayList list, boolean refreshing) {
        // Only a refresh replaces the adapter's list; a load-more response leaves it untouched
        // here.
        if (refreshing) {
            adapter.setItems(list);
        }
        // Both indicators are finished whichever request ended.
        viewDataBinding.smartRefreshLayout.finishRefresh(); // 加载结束
        viewDataBinding.smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != adapter) {
            adapter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != adapter) {
            adapter.onResume();
        }
    }

    /**
     * Called only in list mode, when scrolling stops; grid mode never calls it.
     */
    public abstract void onScrollIdle();

    @Override
    public void onViewCreated() {
        viewDataBinding.smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        // Keeps up to 20 off-screen item views to cut rebinding while scrolling.
        viewDataBinding.recyclerView.setItemViewCacheSize(20);
        viewDataBinding.recyclerView.setDrawingCacheEnabled(true);
        viewDataBinding.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        if (getResources().getBoolean(R.bool.isBenShiPin)) {
            gridLayoutManager = new GridLayoutManager(getContext(), 2);
            // video items with benType 1 take the full row, other videos share it
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    // Positions outside the current items get one span. Example with items [video
                    // benType 1, video benType 0, video benType 0, non-video]: spans 2, 1, 1, 2,
                    // so the two plain videos share one row.
                    if (adapter.mItems != null && !adapter.mItems.isEmpty() && adapter.mItems.size() > i) {
                        if (adapter.mItems.get(i) instanceof VideoViewModel) {
                            if (((VideoViewModel) adapter.mItems.get(i)).benType == 1) {
                                return 2;
                            } else {
                                return 1;
                            }
                        } else {
                            return 2;
                        }
                    } else {
                        return 1;
                    }
                }
            });
            viewDataBinding.recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            layoutManager = new LinearLayoutManager(getContext());
            viewDataBinding.recyclerView.setLayoutManager(layoutManager);
        }
        // The span lookup reads adapter.mItems each time it runs, so it uses whichever adapter is
        // assigned here.
        adapter = createAdapter();
        viewDataBinding.recyclerView.setAdapter(adapter);

        // A refresh started through the tips helper reloads from the view model, re-applies the
        // load-more setting, releases the shared video player and logs news_list_refresh.
        initTips(viewDataBinding.smartRefreshLayout, new DefaultTipsHelper.RefreshListener() {
            @Override
            public void callRefresh() {
                viewModel.refresh();
                viewDataBinding.smartRefreshLayout.setEnableLoadMore(isLoadMoreEnabled());
                VideoPlayer.getInstance().release();
                Monitor.getInstance().onEvent("news_list_refresh", Monitor.toEventParams(new Pair<>("title", params.coverUrl), new Pair<>("class_id", params.category)));
            }
        });

        viewDataBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Scroll state is handled only in list mode: idle calls onScrollIdle, and the
                // start of a drag posts a ListScrollEvent on RxBus.
                if (!getResources().getBoolean(R.bool.isBenShiPin)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        onScrollIdle();
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        RxBus.getDefault().post(new ListScrollEvent());
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isLoadMoreEnabled()) {
                    // This check also guards layoutManager, which is null in grid mode.
                    if (!getResources().getBoolean(R.bool.isBenShiPin)) {
                        // preload the next page when close to the end of the list
                        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 7) {
                            // Preloads only while scrolling down with load-more still enabled.
                            // Example: with 30 items, a last visible position of 23 or more
                            // triggers loadNextPage.
                            if (dy > 0) {
                                if (viewDataBinding.smartRefreshLayout.isEnableLoadMore()) {
                                    viewModel.loadNextPage();
                                }
                            }
                        }
                    }
                }
            }
        });
        viewDataBinding.smartRefreshLayout.setEnableLoadMore(isLoadMoreEnabled());
    }

    /**
     * Handles the layout's own load-more gesture: it does nothing once load-more is disabled,
     * otherwise it loads the next page and logs news_list_loadmore.
     */
    private void onLoadMore(RefreshLayout refreshlayout) {
        if (viewDataBinding.smartRefreshLayout.isEnableLoadMore()) {
            viewModel.loadNextPage();
            Monitor.getInstance().onEvent("news_list_loadmore", Monitor.toEventParams(new Pair<>("title", params.coverUrl), new Pair<>("class_id", params.category)));
        }
    }

}
