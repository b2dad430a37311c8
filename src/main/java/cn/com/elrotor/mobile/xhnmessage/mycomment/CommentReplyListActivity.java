/*
 * Screen that lists comment replies. It binds a RecyclerView to its adapter and sends
 * pull-to-refresh, load-more and retry to the view model. Results come back through
 * onNetworkResponded. The needLogin intent extra switches on a check in onResume: it shows the
 * no-login tips when the user is logged out, and otherwise hides them and reloads. The view model
 * comes from ViewModelProvider, so it is tied to this activity's lifecycle.
 */
package cn.com.elrotor.mobile.xhnmessage.mycomment;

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
import cn.com.elrotor.mobile.xhnmessage.databinding.ActivityCommentReplyBinding;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CommentReplyListActivity extends MvvmActivity<ActivityCommentReplyBinding, CommentReplyListViewModel, BaseViewModel> {
    public String needLogin;

    public CommentReplyListRecyclerViewAdapter adapter = new CommentReplyListRecyclerViewAdapter();

    @Override
    public CommentReplyListViewModel createViewModel() {
        return new ViewModelProvider(this).get(
                CommentReplyListViewModel.class);
    }

    @Override
    public String getFragmentTag() {
        return "ReporterActionActivity";
    }

    @Override
    public void onNetworkResponded(List<BaseViewModel> list, boolean isRefresh) {
        // One callback serves both refresh and next-page requests, so both spinners are stopped
        // whichever one returned.
        viewDataBinding.refreshLayout.finishRefresh();
        viewDataBinding.refreshLayout.finishLoadMore();
        // Only a refresh result clears the tips and is given to the adapter, which replaces its
        // whole list; for a next-page result (isRefresh false) the adapter receives nothing here.
        if (isRefresh) {
            showSuccess();
            adapter.setItems(list);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isEmpty covers a missing extra (null), and only the exact value "1" turns on the login
        // check. Any other value leaves onResume doing nothing beyond the superclass.
        if (!TextUtils.isEmpty(needLogin) && needLogin.equals("1")) {
            if (!SharedPreferencesTools.isLogin()) {
                showNoLogin();
            } else {
                hideNoLogin();
                // The reload here also covers a return from the login screen, because onResume
                // runs again once the user comes back.
                viewModel.refresh();
            }
        }
    }

    @Override
    public void onViewCreated() {

        viewDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewDataBinding.recyclerView.setAdapter(adapter);

        // Load-more asks the view model for the next page. Pull-to-refresh and retry both start
        // again from a refresh.
        viewDataBinding.refreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> onLoadMore(refreshLayout));
        viewDataBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                viewModel.refresh();
            }
        });

        // Tapping login in the tips view hands off to the login service; onResume reloads after it.
        initTips(viewDataBinding.refreshLayout, () -> onRetry(), null, new DefaultTipsHelper.ToLoginListener() {
            @Override
            public void toLogin() {
                VocServiceLoader.load(ILoginService.class).gotoLogin(CommentReplyListActivity.this);
            }
        }, true);


        viewDataBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Holds null when the intent carries no needLogin extra, and onResume treats that as "no
        // login check".
        needLogin = getIntent().getStringExtra("needLogin");
    }


    private void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.loadNextPage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_reply;
    }

    @Override
    public int getNoDataResID() {
        return R.mipmap.tips_no_comment_reply;
    }

    private void onRetry() {
        viewModel.refresh();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
