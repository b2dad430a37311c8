package cn.com.elrotor.mobile.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.elrotor.mobile.base.presenter.BasePresenterInterface;
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;

/**
 * A fragment driven by a presenter (createPresenter, attached to this fragment and its
 * lifecycle). Its page is the data-binding view (isUserDataBinding) or the layout setContentView
 * names; init() runs once the page is made.
 */
public class BaseMvpFragment<T extends BasePresenterInterface> extends BaseFragment implements BaseViewInterface {
    public T presenter;
    private boolean pageMade;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            getLifecycle().addObserver(presenter);
            presenter.attachView(this);
        }
    }

    /**
     * The fragment's view: a frame around contentView, so that the status pages (initTips) can
     * wrap contentView in place while the fragment's view stays the one its host (a ViewPager)
     * knows.
     */
    private FrameLayout page;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (page == null) {
            contentView = isUserDataBinding() ? getDataBindingView(container) : inflater.inflate(setContentView(), container, false);
            page = new FrameLayout(requireContext());
            page.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pageMade = true;
        } else if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        return page;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pageMade) {
            pageMade = false;
            init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unBindRxBus();
    }

    public T createPresenter() {
        return null;
    }

    /** The page's layout, when it is not a data-binding view. */
    public int setContentView() {
        return 0;
    }

    public boolean isUserDataBinding() {
        return false;
    }

    public View getDataBindingView(ViewGroup viewGroup) {
        return null;
    }

    public void init() {
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public DefaultTipsHelper getTips() {
        return tips;
    }

    public void showError(boolean showErrorView) {
        if (tips != null) tips.showError(showErrorView);
    }

    public void showError(boolean showErrorView, String errorMessage) {
        if (tips != null) tips.showError(showErrorView, errorMessage);
    }

    public void hideError() {
        if (tips != null) tips.hideError();
    }

    public void showEmpty() {
        if (tips != null) tips.showEmpty();
    }

    public void showEmpty(int imageId) {
        showEmpty(imageId, false, null);
    }
}
