/*
 * A screen listing the latest replies. Its view model loads pages of data, and onNetworkResponded
 * pushes each result into LatestFeedbackRecyclerViewAdapter. onViewCreated attaches that adapter
 * to the list and hands the load-more, pull-refresh and retry callbacks to the refresh layout and
 * the tips helper. Each of those callbacks calls either loadNextPage or refresh on the view model.
 * The back button closes the screen, and the complaint button opens XiangWenComplaintTypeActivity.
 */
package cn.com.elrotor.mobile.xiangwen.latestfeedback;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity;
import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.complaint.XiangWenComplaintTypeActivity;
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityLatestFeedbackBinding;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.List;

/**
 * 描述 最新回复
 */
public class LatestFeedbackActivity extends MvvmActivity<ActivityLatestFeedbackBinding, LatestFeedbackViewModel, BaseViewModel> {
    /**
     * A single adapter lives as long as the activity, and each shown response replaces its whole
     * item list.
     */
    public LatestFeedbackRecyclerViewAdapter adapter = new LatestFeedbackRecyclerViewAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_latest_feedback;
    }



    @Override
    public LatestFeedbackViewModel createViewModel() {
        // ViewModelProvider returns the same view model instance for this activity across
        // configuration changes instead of creating a new one.
        LatestFeedbackViewModel viewModel = new ViewModelProvider(this).get(LatestFeedbackViewModel.class);
        return viewModel;
    }

    @Override
    public void onNetworkResponded(List<BaseViewModel> viewModels, boolean hasNext) {
        viewDataBinding.refreshLayout.B();
        viewDataBinding.refreshLayout.I(0);
        // Items and the success state are applied only when hasNext is true. When hasNext is
        // false, the list keeps whatever it showed before.
        if (hasNext) {
            showSuccess();
            adapter.setItems(viewModels);
        }
    }

    @Override
    public String getFragmentTag() {
        return "XiangwenHomeFragment";
    }

    @Override
    public void onViewCreated() {
        viewDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewDataBinding.recyclerView.setAdapter(adapter);

        viewDataBinding.refreshLayout.v0(this::onLoadMore);
        viewDataBinding.refreshLayout.p(new ClassicsHeader(this));
        viewDataBinding.refreshLayout.F0(this::onPullRefresh);

        // retryRefresh takes the same refresh path on the view model as a pull-to-refresh gesture.
        this.initTips(viewDataBinding.refreshLayout, this::retryRefresh, new boolean[]{true});
        viewDataBinding.btnBack.setOnClickListener(this::onBackClicked);
        viewDataBinding.btnComplaint.setOnClickListener(this::onComplaintClicked);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.loadNextPage();
    }

    private void onPullRefresh(RefreshLayout refreshLayout) {
        viewModel.refresh();
    }

    private void retryRefresh() {
        viewModel.refresh();
    }


    private void onBackClicked(View view) {
        finish();
    }

    private void onComplaintClicked(View view) {
        startActivity(new Intent(LatestFeedbackActivity.this, XiangWenComplaintTypeActivity.class));
    }
}
