/*
 * Holds the special-topic page's views via plain view binding rather than data binding: the static
 * inflate method makes the layout and the private constructor finds each view once. getRoot hands
 * the inflated LinearLayout to the page for setContentView. With no binding hooks, the page fills
 * every view itself.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.elrotor.mobile.xhnnews.R;

import com.angcyo.tablayout.DslTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for activity_zhuanti (ZhuantiActivity): title bar with back and share, the refreshable
 * list, the groups' tab bar, back-to-top.
 */
public class ActivityZhuantiBinding implements ViewBinding {
    private final LinearLayout root;
    public final RelativeLayout toolBar;
    public final ImageView btnBack;
    public final ImageView btnShare;
    public final ImageView btnBackTop;
    public final SmartRefreshLayout refreshLay;
    public final RecyclerView rvZhuantiList;
    public final DslTabLayout mDslTabLayout;

    /**
     * Private, so inflate is the only way to create this binding.
     */
    private ActivityZhuantiBinding(LinearLayout root) {
        this.root = root;
        toolBar = root.findViewById(R.id.toolBar);
        btnBack = root.findViewById(R.id.btnBack);
        btnShare = root.findViewById(R.id.btnShare);
        btnBackTop = root.findViewById(R.id.btnBackTop);
        refreshLay = root.findViewById(R.id.refreshLay);
        rvZhuantiList = root.findViewById(R.id.rvZhuantiList);
        mDslTabLayout = root.findViewById(R.id.mDslTabLayout);
    }

    @NonNull
    public static ActivityZhuantiBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with a null parent and attachToRoot false leaves the root unattached; the cast
        // needs the layout's root to be a LinearLayout, or it throws ClassCastException.
        return new ActivityZhuantiBinding((LinearLayout) inflater.inflate(R.layout.activity_zhuanti, null, false));
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the same LinearLayout made by inflate, each call.
        return root;
    }
}
