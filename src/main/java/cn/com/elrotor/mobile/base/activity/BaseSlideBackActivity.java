/*
 * Base activity that forwards onCreate, onResume and onPause to an IBaseLifecycleService loaded
 * through VocServiceLoader. It wires a title bar found by fixed view ids and passes the loading,
 * empty, error and not-logged-in pages to a DefaultTipsHelper. The helper exists only after an
 * initTips call, and the title bar needs the content view already set, so both calls must come
 * first. One loading popup is created on first use and reused. Activity results reach fragments
 * through a position held in the upper 16 bits of the request code, and RxBus registration is
 * opt-in through bindRxBus and undone in onDestroy.
 */
package cn.com.elrotor.mobile.base.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.autoservice.IBaseLifecycleService;
import cn.com.elrotor.mobile.base.fragment.fragmentbackhandler.BackHandlerHelper;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.commondialog.CommonDialog;

import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.List;

public class BaseSlideBackActivity extends AppCompatActivity {

    //rxbus
    private boolean initRxBus;
    /**
     * Stays null until an initTips overload runs; every state-page method below checks for null
     * and does nothing in that case.
     */
    public DefaultTipsHelper tips;

    public Context mContext = null;
    /**
     * Created by the first showCustomDialog call and reused afterwards.
     */
    private LoadingPopupView loadingView;

    public FontTextView common_center;
    public ImageButton common_left;
    public ImageButton common_right;
    public TextView common_right_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // Loads the IBaseLifecycleService implementation and forwards onCreate; onResume and
        // onPause do the same for their callbacks.
        VocServiceLoader.load(IBaseLifecycleService.class).onCreate(this);

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onResume() {
        super.onResume();
        VocServiceLoader.load(IBaseLifecycleService.class).onResume(this);
    }

    /**
     * 初始化toolbar
     */
    public void initCommonTitleBar(String title, int left_resId, int visible, int right_resId, int visible2, View.OnClickListener listener) {
        // Must run after the content view is set, because the views are found by id in the current
        // layout; the layout must declare common_left, common_right and common_center, and
        // common_right must be an ImageButton for the cast.
        common_left = (ImageButton) this.findViewById(R.id.common_left);
        common_right = (ImageButton) this.findViewById(R.id.common_right);
        common_center = (FontTextView) this.findViewById(R.id.common_center);
        common_center.setText(title);
        // A resource id of 0 keeps the image declared in the layout; visibility values go straight
        // to setVisibility, so pass View.VISIBLE, INVISIBLE or GONE.
        if (left_resId != 0) {
            common_left.setImageResource(left_resId);
        }
        common_left.setVisibility(visible);
        if (right_resId != 0) {
            common_right.setImageResource(right_resId);
        }
        common_right.setVisibility(visible2);
        // One listener serves both buttons, so it has to tell them apart by the clicked view's id.
        common_left.setOnClickListener(listener);
        common_right.setOnClickListener(listener);
    }

    /**
     * 初始化toolbar
     */
    public void initCommonTitleBar(String title, View.OnClickListener listener) {
        // Unlike the other overload, this one leaves images and visibility as declared in the
        // layout and also needs a common_right_text view.
        common_left = (ImageButton) this.findViewById(R.id.common_left);
        common_right = (ImageButton) this.findViewById(R.id.common_right);
        common_right_text = (TextView) this.findViewById(R.id.common_right_text);
        common_center = (FontTextView) this.findViewById(R.id.common_center);
        common_center.setText(title);
        common_left.setOnClickListener(listener);
        common_right.setOnClickListener(listener);
        common_right_text.setOnClickListener(listener);

    }

    /******************************************************
     * 各种状态页面
     ********************************************************/
    public void initTips(View view, DefaultTipsHelper.RefreshListener refreshListener) {
        tips = new DefaultTipsHelper(this, view, refreshListener);
    }

    public void initTips(View view, DefaultTipsHelper.RefreshListener refreshListener, DefaultTipsHelper.NoDataListener noDataListener) {
        tips = new DefaultTipsHelper(this, view, refreshListener, noDataListener);
    }

    public void initTips(View view, DefaultTipsHelper.RefreshListener refreshListener, DefaultTipsHelper.NoDataListener noDataListener, DefaultTipsHelper.ToLoginListener toLoginListener) {
        tips = new DefaultTipsHelper(this, view, refreshListener, noDataListener, toLoginListener);
    }

    /**
     * The empty flag is passed unchanged to DefaultTipsHelper.showLoading.
     */
    public void showLoading(boolean empty) {
        if (tips != null) {
            tips.showLoading(empty);
        }
    }

    public void hideLoading() {
        if (tips != null) {
            tips.hideLoading();
        }
    }

    public void showEmpty() {
        if (tips != null) {
            tips.showEmpty();
        }
    }

    public void showEmpty(int stringId) {
        if (tips != null) {
            tips.showEmpty(stringId);
        }
    }

    public void hideEmpty() {
        if (tips != null) {
            tips.hideEmpty();
        }
    }

    public void showError(boolean isOffline) {
        if (tips != null) {
            tips.showError(isOffline);
        }
    }

    public void showError(boolean isOffline, String message) {
        if (tips != null) {
            tips.showError(isOffline, message);
        }
    }

    public void hideError() {
        if (tips != null) {
            tips.hideError();
        }
    }

    public void showNoLogin() {
        if (tips != null) {
            tips.showNoLogin();
        }
    }

    public void hideNoLogin() {
        if (tips != null) {
            tips.hideNoLogin();
        }
    }

    public boolean isLoading() {
        if (tips != null) {
            return tips.isLoading();
        }
        // With no helper there is no loading state to report.
        return false;
    }

    /**
     * 设置无网络模式下,按钮顶部与界面顶部的距离
     * */

    public void setNoNetWorkMarginTop(int marginTop){
        if(tips!=null){
            tips.setNoNetWorkMarginTop(marginTop);
        }
    }

    /**
     * 设置底部控件是否越界显示
     * */
    public void setPaddingBottom(int boolean1){
        if(tips!=null){
            tips.setPaddingBottom(boolean1);
        }
    }

    public DefaultTipsHelper getTips() {
        return tips;
    }

    public void showCustomDialog(String msg) {
        // Only the first call's message and cancel setting take effect; later calls show the same
        // popup whatever text they pass.
        if (loadingView == null) {
            loadingView = CommonDialog.Companion.createLoadingView(mContext, msg, true);
        }
        loadingView.show();
    }

    public void showCustomDialog(String msg, boolean canCancelable) {
        if (loadingView == null) {
            loadingView = CommonDialog.Companion.createLoadingView(mContext, msg, canCancelable);
        }
        loadingView.show();
    }

    public void showCustomDialog(int resId) {
        if (loadingView == null) {
            loadingView = CommonDialog.Companion.createLoadingView(
                    mContext,
                    this.getString(resId),
                    true);
        }
        loadingView.show();
    }

    public void dismissCustomDialog() {
        // Does nothing if no dialog was ever shown.
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    public void showToast(String msg){
        // Null and empty messages produce no toast.
        if(!TextUtils.isEmpty(msg)){
            MyToast.show(msg);
        }
    }
/**
     * Call onActivityResult on the target fragment and also on the fragments of its ChildFragmentManager
     * OnActivityResult的requestCode采用高bit16位来标识，前16位表示在FragmentManager中的索引，低16位表示请求码
     */
    private void handleResult(Fragment target, int requestCode, int result, Intent data) {
        // Keeps only the low 16 bits, the request code the fragment itself used; for 0x00020005
        // that is 5.
        int index = requestCode & 0xffff;
        target.onActivityResult(index, result, data);
        FragmentManager childFragmentManager = target.getChildFragmentManager();
        // Dispatch to child fragments
        List<Fragment> fragments = childFragmentManager.getFragments();
        if (fragments != null) {
            // Recurses with the full requestCode, so each nested level masks the same way and
            // every descendant fragment receives the result.
            for (Object child : fragments) {
                if (child != null) {
                    handleResult((Fragment) child, requestCode, result, data);
                }
            }
        }
    }

    /**
     * 用requestCode的高16位表示是哪个fragment
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Index
        int index = requestCode >> 16;
        if (index != 0) {
            // Example: requestCode 0x00020005 gives index 2, which becomes position 1 in
            // getFragments(), and handleResult then passes 5 to that fragment and its children.
            index--;
            // Out-of-range positions are logged and ignored rather than thrown.
            if (fragmentManager.getFragments() == null || index < 0 || index >= fragmentManager.getFragments().size()) {
                Logcat.I("Activity result fragment index out of range: 0x" + Integer.toHexString(requestCode));
                return;
            }

            Fragment frag = fragmentManager.getFragments().get(index);

            if (frag == null) {
                Logcat.I("Activity result no fragment exists for index: 0x" + Integer.toHexString(requestCode));
            } else {
                handleResult(frag, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A true result means the back press was consumed, so the default back handling is
        // skipped.
        if (BackHandlerHelper.handleBackPress(this)) {
            return;
        }
        super.onBackPressed();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onPause() {
        super.onPause();

        VocServiceLoader.load(IBaseLifecycleService.class).onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every layout id goes through inflation and the View overload, so a subclass overriding
        // setContentView(View) also sees id-based calls.
        View content = LayoutInflater.from(this).inflate(layoutResID, null);
        setContentView(content);
    }

    @Override
    public void onDestroy() {
        // Exceptions from the superclass are caught so that mContext is still cleared and the bus
        // unregistration still runs.
        try {
            super.onDestroy();
        } catch (Exception e) {
        }
        mContext = null;
        unBindRxBus();
    }

    // begin: rxbus
    public void bindRxBus() {
        // The flag records registration so that unBindRxBus, which onDestroy also calls,
        // unregisters only an activity that was registered.
        initRxBus = true;
        RxBus.getDefault().register(this);
    }

    public void unBindRxBus() {
        // Clearing the flag makes any call after the first do nothing.
        if (initRxBus) {
            initRxBus = false;
            RxBus.getDefault().unregister(this);
        }
    }
    // end: rxbus
}
