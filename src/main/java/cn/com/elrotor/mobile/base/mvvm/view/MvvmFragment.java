package cn.com.elrotor.mobile.base.mvvm.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;

import cn.com.elrotor.mobile.base.fragment.BaseFragment;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.widget.MyToast;

/**
 * A list page as a fragment: inflates getLayoutId() as V, gets its view model from
 * createViewModel(), hands every list the model publishes to onNetworkResponded and loads the
 * first page. With initTips, an empty list or a failed first load shows on the tips layer.
 */
public abstract class MvvmFragment<V extends ViewDataBinding, VM extends MvvmBaseViewModel<D>, D> extends BaseFragment {
    public V viewDataBinding;
    public VM viewModel;
    public DefaultTipsHelper tips;

    public abstract int getLayoutId();

    public abstract VM createViewModel();

    public abstract String getFragmentTag();

    public abstract void onNetworkResponded(ArrayList<D> list, boolean isDataUpdated);

    public void onViewCreated() {
    }

    /** Shows the content: the status pages (loading, error, empty) are hidden. */
    public void showSuccess() {
        if (tips != null) {
            tips.hideLoading();
            tips.hideError();
            tips.hideEmpty();
        }
    }

    public int getTipsEmptyResource() {
        return 0;
    }

    public void initTips(View view, DefaultTipsHelper.RefreshListener refreshListener) {
        tips = new DefaultTipsHelper(getContext(), view, refreshListener);
    }

    private boolean showLoadingOnStart = true;

    /** As initTips(view, refreshListener); with showLoading false the loading page does not show while the first page loads. */
    public void initTips(View view, DefaultTipsHelper.RefreshListener refreshListener, boolean showLoading) {
        initTips(view, refreshListener);
        showLoadingOnStart = showLoading;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return viewDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = createViewModel();
        onViewCreated();
        final ArrayList<D> initialList = viewModel.dataList.getValue();
        final boolean[] firstDelivery = {true};
        viewModel.dataList.observe(getViewLifecycleOwner(), list -> {
            boolean isInitialValue = firstDelivery[0] && list == initialList && list.isEmpty();
            firstDelivery[0] = false;
            if (isInitialValue) return;
            if (tips != null) {
                tips.hideLoading();
                tips.hideError();
                if (list.isEmpty()) tips.showEmpty(); else tips.hideEmpty();
            }
            onNetworkResponded(list, true);
        });
        viewModel.errorMessage.observe(getViewLifecycleOwner(), message -> {
            if (tips != null && viewModel.dataList.getValue().isEmpty()) {
                tips.showError(false, message);
            } else if (!TextUtils.isEmpty(message)) {
                MyToast.show(getContext(), message);
            }
            onNetworkResponded(viewModel.dataList.getValue(), false);
        });
        if (tips != null && showLoadingOnStart) tips.showLoading(true);
        viewModel.refresh();
    }
}
