/*
 * Screen that lists Tougao messages for one message type. The intent extras supply the title, the
 * message type id and the needLogin flag, and the same extras also seed the view model through a
 * custom factory. Refresh, load-more and tips retry all go to the view model, and responses land
 * in onNetworkResponded, which stops the indicators and fills the adapter. On resume, a logged-in
 * user gets a reload when login is required, and finish marks the message type as read.
 */
package cn.com.elrotor.mobile.xhnmessage.tougao;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService;
import cn.com.elrotor.mobile.xhnmessage.R;
import cn.com.elrotor.mobile.xhnmessage.databinding.ActivityTougaoListBinding;
import cn.com.elrotor.mobile.xhnmessage.home.MessageTypeListViewModel;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class TougaoListActivity extends MvvmActivity<ActivityTougaoListBinding, TogaoListViewModel, BaseViewModel> {
    public String needLogin;
    public TougaoListRecyclerViewAdapter adapter = new TougaoListRecyclerViewAdapter();
    public String title;
    public String messageTypeId;
    /**
     * In this class it is used only to mark the type as read when the screen closes.
     */
    public MessageTypeListViewModel messageTypeViewModel = new MessageTypeListViewModel();

    @Override
    public String getFragmentTag() {
        return "TougaoActionActivity";
    }

    @Override
    public TogaoListViewModel createViewModel() {
        // A custom factory is needed because TogaoListViewModel takes a Bundle. The provider
        // returns the instance it already holds for this activity, so the extras are passed in
        // only when the view model is first created.
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new TogaoListViewModel(getIntent().getExtras());
            }
        }).get(TogaoListViewModel.class);
    }

    @Override
    public void onViewCreated() {

        viewDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewDataBinding.recyclerView.setAdapter(adapter);

        // Pulling up asks for the next page, and the layout argument is ignored. Pulling down
        // restarts from the first page.
        viewDataBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        viewDataBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                viewModel.refresh();
            }
        });

        // The retry callback reloads the first page. The login callback loads ILoginService only
        // when it is tapped, and starts login from this activity.
        initTips(viewDataBinding.refreshLayout, () -> refreshData(), null, new DefaultTipsHelper.ToLoginListener() {
            @Override
            public void toLogin() {
                ILoginService loginService = VocServiceLoader.load(ILoginService.class);
                loginService.gotoLogin(TougaoListActivity.this);
            }
        }, true);
        viewDataBinding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TougaoListActivity.this.finish();
            }
        });

        // All three extras are read after the listeners are set up. A missing title leaves the
        // title text the layout already has.
        needLogin = getIntent().getStringExtra("needLogin");
        title = getIntent().getStringExtra("title");
        messageTypeId = getIntent().getStringExtra("messageTypeId");
        if (!TextUtils.isEmpty(title)) {
            viewDataBinding.tvTitle.setText(title);
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.loadNextPage();
    }

    private void refreshData() {
        viewModel.refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tougao_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a needLogin value of exactly "1" turns the check on. A logged-in user then has the
        // prompt hidden and gets the first page loaded again on every resume.
        if (!TextUtils.isEmpty(needLogin) && needLogin.equals("1")) {
            if (!SharedPreferencesTools.isLogin()) {
                showNoLogin();
            } else {
                hideNoLogin();
                viewModel.refresh();
            }
        }
    }

    @Override
    public void finish() {
        // The read mark is sent after the base finish runs, on every close that calls finish,
        // including the back button.
        super.finish();
        messageTypeViewModel.markAsRead(messageTypeId);
    }

    @Override
    public int getNoDataResID() {
        return BaseApplication.sIsXinhunan ? R.mipmap.tips_no_message_xhn : R.mipmap.tips_no_message_xhn_cloud;
    }

    @Override
    public void onNetworkResponded(List<BaseViewModel> response, boolean loadNextPage) {

        // Both indicators are stopped on every response, so neither spinner is left running after
        // a refresh or a load-more.
        viewDataBinding.refreshLayout.finishRefresh();
        viewDataBinding.refreshLayout.finishLoadMore();
        // When the flag is false, only the indicators stop. The adapter keeps its items and the
        // page does not switch to the success state.
        if (loadNextPage) {
            showSuccess();
            //刷新数据
            adapter.setItems(response);
        }
    }
}
