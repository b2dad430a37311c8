/*
 * Lists the current user's comments, with pull-to-refresh and load-more. createViewModel reads the
 * "isWZ" argument, maps it to list kind 4 or 3, and gets a CommentListViewModel built from that
 * single value. onViewCreated then builds the adapter and the refresh wiring. Loaded cards reach
 * onNetworkResponded, which fills the adapter on success and always ends the refresh and load-more
 * indicators.
 */
package cn.com.elrotor.mobile.common.commonview.comment.my;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.view.MvvmFragment;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.comment.adapter.CommentAdapter;
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentListViewModel;
import cn.com.elrotor.mobile.common.databinding.MyCommentFragmentBinding;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

/**
 * 我的评论列表页面
 */
public class MyCommetFragment extends MvvmFragment<MyCommentFragmentBinding, CommentListViewModel,BaseViewModel> {

	public static final String TAG = "MyCommetFragment";
	public CommentAdapter adapter;
	public boolean isWz = false;

	public final void initView() {
		viewDataBinding.refreshLayout.setEnableLoadMore(true);
		viewDataBinding.refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
		// The adapter reads isWz, which createViewModel sets. If initView ran before
		// createViewModel, the adapter would get the false default.
		adapter = new CommentAdapter(true, isWz);
		viewDataBinding.recyclerView.setHasFixedSize(true);
		viewDataBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		viewDataBinding.recyclerView.setAdapter(adapter);
		// The tips view re-runs the first page through reload() when it is tapped.
		initTips(viewDataBinding.refreshLayout, () -> reload());
		viewDataBinding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				viewModel.loadNextPage();
			}
		});
	}

	@Override
	public void onNetworkResponded(ArrayList<BaseViewModel> cards, boolean isSuccess) {
		if (isSuccess) {
			adapter.setItems(cards);
		}
		// Both indicators are stopped even on failure, so the spinner never stays on screen after
		// an error.
		viewDataBinding.refreshLayout.finishRefresh();
		viewDataBinding.refreshLayout.finishLoadMore();
	}

	private void reload() {
		viewModel.refresh();
	}

	@Override
	public String getFragmentTag() {
		return TAG;
	}

	@Override
	public int getLayoutId() {
		return R.layout.my_comment_fragment;
	}

	@Override
	public void onViewCreated() {
		init();
	}


	public final void init() {
		initView();
	}

	@Override
	public CommentListViewModel createViewModel() {
		// getArguments() is used without a null check, so this fragment must be created with an
		// arguments Bundle.
		isWz = getArguments().getBoolean("isWZ", false);
		int what;
		if (isWz) {
			what = 4;
		} else {
			what = 3;
		}
		// Only "what" is set, so the view model gets a null contentId and uid, type "0" and
		// needTopLine true; createModel then turns the null id into "".
		Bundle param = new Bundle();
		param.putInt("what",what);

		// The key is what plus "-my", for example "4-my" for government comments. Each kind is
		// therefore cached separately, and the factory runs only when no view model exists under
		// that key.
		return new ViewModelProvider(this, new ViewModelProvider.Factory() {
			@NonNull
			@Override
			public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
				return (T) new CommentListViewModel(param);
			}
		}).get(what+"-my", CommentListViewModel.class);
	}

	@Override
	public int getTipsEmptyResource() {
		return R.mipmap.tips_no_comment_my;
	}

}
