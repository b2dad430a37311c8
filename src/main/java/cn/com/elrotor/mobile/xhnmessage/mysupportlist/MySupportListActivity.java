/*
 * Screen that lists support items. It shows them through MySupportListRecyclerViewAdapter and
 * sends pull-to-refresh, load-more and tip retries to the view model. Results return in
 * onNetworkResponded, and only a refresh result fills the adapter. When the needLogin intent extra
 * is "1", each onResume checks login: it shows the no-login tips if the user is logged out, and
 * otherwise hides them and reloads.
 */
package cn.com.elrotor.mobile.xhnmessage.mysupportlist;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService;
import cn.com.elrotor.mobile.xhnmessage.R;
import cn.com.elrotor.mobile.xhnmessage.databinding.ActivityMessageListBinding;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class MySupportListActivity extends MvvmActivity<ActivityMessageListBinding, MySupportListViewModel, BaseViewModel> {
    public String needLogin;

    public MySupportListRecyclerViewAdapter adapter = new MySupportListRecyclerViewAdapter();

    @Override
    public MySupportListViewModel createViewModel() {
        return new ViewModelProvider(this).get(
                MySupportListViewModel.class);
    }

    @Override
    public String getFragmentTag() {
        return "ReporterActionActivity";
    }

    @Override
    public void onNetworkResponded(List<BaseViewModel> list, boolean isRefresh) {
        // Stops both spinners, since this single callback answers refresh and next-page requests
        // alike.
        viewDataBinding.refreshLayout.finishRefresh();
        viewDataBinding.refreshLayout.finishLoadMore();
        // For a next-page result (isRefresh false), the list is not passed to the adapter here.
        if (isRefresh) {
            showSuccess();
            adapter.setItems(list);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null or empty extra, or any value besides "1", skips the login check and the reload on
        // resume.
        if (!TextUtils.isEmpty(needLogin) && needLogin.equals("1")) {
            if (!SharedPreferencesTools.isLogin()) {
                showNoLogin();
            } else {
                hideNoLogin();
                // Runs on every resume while logged in, including the return from the login screen
                // opened by the tips.
                viewModel.refresh();
            }
        }
    }

    @Override
    public void onViewCreated() {

        viewDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewDataBinding.recyclerView.setAdapter(adapter);

        viewDataBinding.refreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> onLoadMore(refreshLayout));
        viewDataBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                viewModel.refresh();
            }
        });

        // Tapping login in the tips view hands off to the login service, and the next onResume
        // picks up the new login state.
        initTips(viewDataBinding.refreshLayout, () -> onRetry(), null, new DefaultTipsHelper.ToLoginListener() {
            @Override
            public void toLogin() {
                VocServiceLoader.load(ILoginService.class).gotoLogin(MySupportListActivity.this);
            }
        },true);


        viewDataBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Null when the intent has no needLogin extra.
        needLogin = getIntent().getStringExtra("needLogin");
    }


    private void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.loadNextPage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public int getNoDataResID() {
        return R.mipmap.tips_no_zan_my;
    }

    private void onRetry() {
        viewModel.refresh();
    }

}
