/*
 * Shows a paged, pull-to-refresh list of content themes. The isFocusTheme argument picks
 * PersonalContenthemeModel or ContentThemeModel, and both report to the one listener, which fills
 * themeList, the list the adapter draws. The order matters: onCreateView inflates the binding,
 * builds the adapter and reads the argument, then onViewCreated runs setupViews, which creates the
 * chosen model and wires its refresh and load-more triggers. A refresh can come from a pull, from
 * the tips helper, or from a FocusRefreshEvent of type 1.
 */
package com.evnedor.wxhn.newslist.home.views.theme.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.mvvm.model.PagingResult;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.loginutil.bean.ContentThemeData;
import cn.com.elrotor.mobile.base.fragment.BaseFragment;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.rxbusevent.FocusRefreshEvent;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.ContentThemeFragmentBinding;
import com.evnedor.wxhn.newslist.home.views.theme.activitys.ContentThemeActivity;
import com.evnedor.wxhn.newslist.home.views.theme.adapter.PersonalContentThemeAdapter;
import com.evnedor.wxhn.newslist.home.views.theme.model.ContentThemeModel;
import com.evnedor.wxhn.newslist.home.views.theme.model.PersonalContenthemeModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class ContentThemeFragment extends BaseFragment {

    /**
     * Set in onCreateView, so it is null before that call.
     */
    public ContentThemeFragmentBinding binding;
    public PersonalContentThemeAdapter adapter;
    /**
     * setupViews creates only one of model and personalModel, and the other stays null. That is
     * why every call site branches on isFocusTheme.
     */
    public ContentThemeModel model;
    public PersonalContenthemeModel personalModel;
    /**
     * The adapter draws this list. The listener clears or extends it, then calls
     * notifyDataSetChanged.
     */
    public ArrayList<ContentThemeData> themeList = new ArrayList<>();


    /**
     * Stays false when there are no arguments or the key is absent.
     */
    public Boolean isFocusTheme = false;


    /**
     * 加载参数
     */
    public final void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFocusTheme = bundle.getBoolean("isFocusTheme", false);
        }
    }

    /**
     * Needs the binding, adapter and isFocusTheme from onCreateView, because the model choice is
     * made here.
     */
    public final void setupViews() {
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        if (isFocusTheme) {
            // listener is a field initializer, so it is already set when the model is built.
            personalModel = new PersonalContenthemeModel(listener);
        } else {
            model = new ContentThemeModel(listener);
        }
        // The list mode gets only a refresh listener. Focus mode also gets a no-data listener,
        // whose button opens ContentThemeActivity to browse all themes.
        if (!isFocusTheme) {
            initTips(binding.refreshLayout, new DefaultTipsHelper.RefreshListener() {
                @Override
                public void callRefresh() {
                    if (isFocusTheme) {
                        personalModel.refresh();
                    } else {
                        model.refresh();
                    }
                }
            });
        } else {
            initTips(binding.refreshLayout, new DefaultTipsHelper.RefreshListener() {
                @Override
                public void callRefresh() {
                    if (isFocusTheme) {
                        personalModel.refresh();
                    } else {
                        model.refresh();
                    }
                }
            }, new DefaultTipsHelper.NoDataListener() {
                @Override
                public void onNoDataClick() {
                    startActivity(new Intent(getActivity(), ContentThemeActivity.class));
                }
            });
        }
        // Load-more asks the selected model for its next page, and the listener appends that page
        // to themeList.
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (isFocusTheme) {
                    personalModel.loadNextPage();
                } else {
                    model.loadNextPage();
                }
            }
        });
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (isFocusTheme) {
                    personalModel.refresh();
                } else {
                    model.refresh();
                }
            }
        });

        // Shown until the first onLoadFinish or onLoadFail, which both call hideLoading.
        showLoading(true);
    }


    /**
     * Only type 1 triggers a refresh, and any other type is ignored.
     */
    @Subscribe
    public void onFocusRefreshEvent(FocusRefreshEvent event) {
        if (event.type == 1) {
            if (isFocusTheme) {
                personalModel.refresh();
            } else {
                model.refresh();
            }
        }
    }


    /**
     * Both models share this listener, so pages from either path land in the same themeList.
     */
    public IBaseModelListener<ArrayList<ContentThemeData>> listener = new IBaseModelListener<ArrayList<ContentThemeData>>() {
        @Override
        public void onLoadFinish(@Nullable MvvmBaseModel<?, ?> model, @Nullable ArrayList<ContentThemeData> data, @Nullable PagingResult... pagingResults) {
            // Null data counts as empty. Expects at least one pagingResults entry. A first page replaces
            // the list, and later pages append to it. An empty first page shows the "去发现" tip,
            // while an empty later page leaves the list unchanged.
            if (data != null && !data.isEmpty()) {
                if (pagingResults[0].isFirstPage) {
                    themeList.clear();
                    themeList.addAll(data);
                } else {
                    themeList.addAll(data);
                }
                hideEmpty();
                // A full rebind, because the list may have been replaced rather than extended.
                adapter.notifyDataSetChanged();
            } else {
                if (pagingResults[0].isFirstPage) {
                    showEmpty(R.mipmap.tips_no_contenttheme_focus, true, "去发现");
                }
            }
            // Both the load-more and refresh states are finished, whichever one started this load.
            hideLoading();
            binding.refreshLayout.finishLoadMore();
            binding.refreshLayout.finishRefresh();
        }

        @Override
        public void onLoadFail(@Nullable MvvmBaseModel<?, ?> model, @Nullable BaseBean error, @Nullable PagingResult... pagingResults) {
            // error must be non-null here. The loading view is hidden on this path too.
            MyToast.show(error.message);
            hideLoading();
            binding.refreshLayout.finishLoadMore();
            binding.refreshLayout.finishRefresh();
        }
    };


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = ContentThemeFragmentBinding.inflate(inflater, container, false);
        adapter = new PersonalContentThemeAdapter(themeList);
        // Runs before onViewCreated, so setupViews already sees the argument's flag.
        loadArguments();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs only while the fragment is attached to an activity.
        if (isAdded()) {
            init();
        }

    }

    public void init() {
        setupViews();
    }
}
