/*
 * A "my complaints" screen that asks for a login before it builds its list. onViewCreated either
 * sends a logged-out user to the login service or calls setupViews directly. After a login result,
 * onActivityResult calls setupViews if the user is now logged in and finishes the screen
 * otherwise. setupViews wires MyComplaintRecyclerViewAdapter, the refresh listeners and the tips
 * helper to the view model's refresh and loadNextPage. Each response then reaches the adapter
 * through onNetworkResponded.
 */
package cn.com.elrotor.mobile.xiangwen.mycomplaint;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService;
import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.databinding.ActivityMyComplaintBinding;
import cn.com.elrotor.mobile.xhnmessage.home.utils.MessageTypeUtil;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 描述 我的投诉
 */
public class MyComplaintActivity extends MvvmActivity<ActivityMyComplaintBinding, MyComplaintViewModel, BaseViewModel> {
    public MyComplaintRecyclerViewAdapter adapter = new MyComplaintRecyclerViewAdapter();

    /**
     * When false, the login check is skipped and setupViews runs at once from onViewCreated.
     */
    public boolean needLogin = true;
    /**
     * Only a result with this request code is treated as the end of the login flow. Other results
     * stop at the superclass handler.
     */
    public int loginRequestCode = 10081;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_complaint;
    }

    @Override
    public MyComplaintViewModel createViewModel() {
        MyComplaintViewModel viewModel = new ViewModelProvider(this).get(MyComplaintViewModel.class);
        return viewModel;
    }

    @Override
    public void onNetworkResponded(List<BaseViewModel> viewModels, boolean hasNext) {
        // Both the refresh and the load-more indicators are stopped on every response, whether or
        // not items are applied.
        viewDataBinding.refreshLayout.finishRefresh();
        viewDataBinding.refreshLayout.finishLoadMore();
        // Items and the success state are applied only when hasNext is true. Otherwise the old
        // list stays on screen.
        if (hasNext) {
            showSuccess();
            adapter.setItems(viewModels);
        }
    }
    @Override
    public String getFragmentTag() {
        return "MyComplaintActivity";
    }

    @Override
    public void onViewCreated() {
        // A logged-out user gets a toast and the login screen, and the list is set up later in
        // onActivityResult.
        if (needLogin && !SharedPreferencesTools.isLogin()) {
            MyToast.show(BaseApplication.INSTANCE, "您还未登录,请先登录");
            VocServiceLoader.load(ILoginService.class).gotoLogin(this);
        } else {
            //已登录或无需登录
            setupViews();
        }
    }

    @Override
    public int getNoDataResID() {
        // Supplies the image resource this screen uses for its no-data tip.
        return R.mipmap.tips_xiangwen_no_my_ts;
    }

    public View getImmersedTopView() {
        return viewDataBinding.topBar;
    }
    /**
     * Runs from onViewCreated when no login is needed or the user is already logged in, or from
     * onActivityResult after a successful login.
     */
    public final void setupViews() {
        viewDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewDataBinding.recyclerView.setAdapter(adapter);

        viewDataBinding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        viewDataBinding.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        viewDataBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                viewModel.refresh();
            }
        });
        this.initTips(viewDataBinding.refreshLayout, this::refreshData);
        viewDataBinding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyComplaintActivity.this.finish();
            }
        });
        // getStringExtra returns null when the intent carries no messageTagId extra. The value is
        // passed unchanged to MessageTypeUtil.handleMessageTag either way.
        String messageTagId = this.getIntent().getStringExtra("messageTagId");
        MessageTypeUtil.handleMessageTag(messageTagId);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == loginRequestCode) {
            if (SharedPreferencesTools.isLogin()) {
                setupViews();
            } else {
                // A user who comes back from the login flow still logged out has the screen
                // closed.
                finish();
            }
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.loadNextPage();
    }

    private void refreshData() {
        viewModel.refresh();
    }
}
