package cn.com.elrotor.mobile.zhengwu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

import cn.com.elrotor.mobile.common.x5webview.X5WebView;
import cn.com.elrotor.mobile.zhengwu.R;

/** View binding of activity_wenzheng_detail (the 问政 detail): its root, web view and the flipper between loading and page. */
public class ActivityWenzhengDetailBinding {
    private final View root;
    public final X5WebView webView;
    public final ViewFlipper viewFlipper;

    private ActivityWenzhengDetailBinding(View root) {
        this.root = root;
        webView = root.findViewById(R.id.web_view);
        viewFlipper = root.findViewById(R.id.view_flipper);
    }

    public static ActivityWenzhengDetailBinding inflate(LayoutInflater inflater) {
        return new ActivityWenzhengDetailBinding(inflater.inflate(R.layout.activity_wenzheng_detail, null, false));
    }

    public View getRoot() {
        return root;
    }
}
