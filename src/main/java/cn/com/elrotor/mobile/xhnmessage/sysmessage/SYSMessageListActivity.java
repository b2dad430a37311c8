/*
 * Screen that lists system messages. Pull-to-refresh, load-more and the tips retry button all go
 * to the view model's refresh or loadNextPage. Each result comes back through onNetworkResponded,
 * which stops both refresh indicators and hands the list to the adapter. The needLogin extra is
 * read once in onViewCreated and checked again on every onResume, where it decides whether the
 * login prompt is shown.
 */
package cn.com.elrotor.mobile.xhnmessage.sysmessage;

import android.text.TextUtils;
import android.view.View;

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
import cn.com.elrotor.mobile.xhnmessage.databinding.ActivitySystemMessageBinding;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class SYSMessageListActivity extends MvvmActivity<ActivitySystemMessageBinding, SYSMessageListViewModel, BaseViewModel> {
    public SYSMessageListRecyclerViewAdapter adapter = new SYSMessageListRecyclerViewAdapter();
    public String needLogin;

    @Override
    public String getFragmentTag() {
        return "TougaoActionActivity";
    }

    @Override
    public SYSMessageListViewModel createViewModel() {
        return new ViewModelProvider(this).get(SYSMessageListViewModel.class);
    }

    @Override
    public void onViewCreated() {

        viewDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewDataBinding.recyclerView.setAdapter(adapter);

        // Pulling up asks for the next page, and the lambda ignores the layout it is given.
        // Pulling down restarts from the first page.
        viewDataBinding.refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        viewDataBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                viewModel.refresh();
            }
        });

        // The retry callback reloads from the first page. The login callback looks up
        // ILoginService only when it is tapped, and opens its login flow with this activity as the
        // context.
        initTips(viewDataBinding.refreshLayout, () -> refreshData(), null, new DefaultTipsHelper.ToLoginListener() {
            @Override
            public void toLogin() {
                ILoginService loginService = VocServiceLoader.load(ILoginService.class);
                loginService.gotoLogin(SYSMessageListActivity.this);
            }
        }, true);
        viewDataBinding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SYSMessageListActivity.this.finish();
            }
        });

        // Set after the listeners are attached. If the extra is missing or is anything other than
        // "1", the login check in onResume is skipped entirely.
        needLogin = getIntent().getStringExtra("needLogin");
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.loadNextPage();
    }

    private void refreshData() {
        viewModel.refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_message;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the exact string "1" turns the check on. When the user is logged in, the prompt is
        // hidden, but no reload is started here.
        if (!TextUtils.isEmpty(needLogin) && needLogin.equals("1")) {
            if (!SharedPreferencesTools.isLogin()) {
                showNoLogin();
            } else {
                hideNoLogin();
            }
        }
    }

    @Override
    public int getNoDataResID() {
        // Chooses the empty-list image from the static BaseApplication.sIsXinhunan flag.
        return BaseApplication.sIsXinhunan ? R.mipmap.tips_no_message_xhn : R.mipmap.tips_no_message_xhn_cloud;
    }

    @Override
    public void onNetworkResponded(List<BaseViewModel> response, boolean loadNextPage) {

        // Both indicators are stopped on every response, so neither spinner keeps running,
        // whichever gesture started the request.
        viewDataBinding.refreshLayout.finishRefresh();
        viewDataBinding.refreshLayout.finishLoadMore();
        // When the flag is false, only the indicators stop. The adapter keeps its current items
        // and the page does not switch to the success state.
        if (loadNextPage) {
            showSuccess();
            //刷新数据
            adapter.setItems(response);
        }
    }
}
