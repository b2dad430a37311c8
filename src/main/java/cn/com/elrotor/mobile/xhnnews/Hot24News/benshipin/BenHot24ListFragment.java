/*
 * Shows the hot ranking as a refresh-only list. The view model loads the data, and
 * onNetworkResponded hands each refreshed list to the adapter. It also posts a
 * BenReBangUpdateEvent on RxBus so the hosting activity can stamp the update date. Pull-to-refresh
 * and the retry callback given to initTips both call viewModel.refresh.
 */
package cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.view.MvvmFragment;
import cn.com.elrotor.mobile.common.rxbusevent.BenReBangUpdateEvent;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.FragmentBenHot24LayoutBinding;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * @des 热榜
 */
public class BenHot24ListFragment
        extends MvvmFragment<FragmentBenHot24LayoutBinding, BenHot24ViewModel, BaseViewModel> {

    /**
     * Created with the fragment and attached to the RecyclerView in onViewCreated. setItems
     * replaces its contents on every refresh.
     */
    public BenHot24RecyclerViewAdapter adapter = new BenHot24RecyclerViewAdapter();


    @Override
    public BenHot24ViewModel createViewModel() {
        // Scoped to this fragment, so the loaded list survives configuration changes while the
        // fragment lives.
        BenHot24ViewModel viewModel = new ViewModelProvider(this).get(BenHot24ViewModel.class);
        return viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ben_hot24_layout;
    }

    @Override
    public void onViewCreated() {
        viewDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewDataBinding.recyclerView.setAdapter(adapter);
        // Load-more is off, so results only arrive through refresh.
        viewDataBinding.refreshLayout.setEnableLoadMore(false);
        viewDataBinding.refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        viewDataBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                viewModel.refresh();
            }
        });
        // The callback is the retry path from the tips view and reuses the same refresh as a pull.
        initTips(viewDataBinding.refreshLayout, () -> refreshData());
    }

    private void refreshData() {
        viewModel.refresh();
    }

    @Override
    public void onNetworkResponded(ArrayList<BaseViewModel> currentReturnList, boolean refresh) {
        // Both indicators are stopped on every response, including non-refresh ones, so the header
        // does not stay spinning.
        viewDataBinding.refreshLayout.finishRefresh();
        viewDataBinding.refreshLayout.finishLoadMore(0);
        // A non-refresh response changes nothing else. Only a refresh replaces the list and
        // announces the update.
        if (refresh) {
            showSuccess();
            RxBus.getDefault().post(new BenReBangUpdateEvent());
            adapter.setItems(currentReturnList);
        }
    }

    @Override
    public String getFragmentTag() {
        return null;
    }
}
