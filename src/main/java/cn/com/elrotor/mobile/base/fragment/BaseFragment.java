package cn.com.elrotor.mobile.base.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;

/**
 * Base of the app's View-based fragments: keeps the inflated page in {@link #contentView} (so a
 * fragment that is shown again keeps its page) and the host context in {@link #mContext} while
 * attached.
 */
public class BaseFragment extends Fragment {
    /** The page this fragment inflated; null until its first onCreateView. */
    public View contentView;
    /** The host's context while attached, null after detach. */
    public Context mContext;
    /** The status pages over the fragment's content, once initTips has run. */
    public DefaultTipsHelper tips;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    /** A view of the page (contentView); null before onCreateView or when the page has none. */
    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    /** Goes back as the host's back key does. */
    public void onBackPressed() {
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    /** Lays the status pages (loading, empty, error) over view; refreshListener retries. */
    public void initTips(View view, DefaultTipsHelper.RefreshListener refreshListener) {
        tips = new DefaultTipsHelper(requireContext(), view, refreshListener);
    }

    /** As initTips(view, refreshListener); the empty page's button calls noDataListener. */
    public void initTips(View view, DefaultTipsHelper.RefreshListener refreshListener, DefaultTipsHelper.NoDataListener noDataListener) {
        tips = new DefaultTipsHelper(requireContext(), view, refreshListener, noDataListener);
    }

    /** The status-page methods do nothing until initTips has run. */
    public void showLoading(boolean empty) {
        if (tips != null) tips.showLoading(empty);
    }

    public void hideLoading() {
        if (tips != null) tips.hideLoading();
    }

    public void showEmpty(int imageId, boolean showButton, String buttonText) {
        if (tips != null) tips.showEmpty(imageId, showButton, buttonText);
    }

    public void hideEmpty() {
        if (tips != null) tips.hideEmpty();
    }

    /** The loading page over the content, once a request is answered. */
    public void dismissCustomDialog() {
        hideLoading();
    }

    /** Registers this fragment's @Subscribe methods on the RxBus (until unBindRxBus or its end). */
    public void bindRxBus() {
        RxBus.getDefault().register(this);
    }

    public void unBindRxBus() {
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unBindRxBus();
    }
}
