/*
 * Holds the department page's views, found by id after activity_gov_dept_desc is inflated without
 * a parent, for the caller to fill and show.
 */
package cn.com.elrotor.mobile.zhengwu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.mobile.zhengwu.R;

/** View binding of activity_gov_dept_desc (a department's page): its picture, name and introduction. */
public class ActivityGovDeptDescBinding {
    private final View root;
    /**
     * Typed as a plain View, so only generic view calls reach the top bar.
     */
    public final View topBar;
    public final ImageView deptImage;
    public final TextView deptName;
    public final WebView webView;

    private ActivityGovDeptDescBinding(View root) {
        this.root = root;
        topBar = root.findViewById(R.id.top_bar);
        deptImage = root.findViewById(R.id.dept_image);
        deptName = root.findViewById(R.id.dept_name);
        // A WebView, which can show the department's introduction as HTML.
        webView = root.findViewById(R.id.web_view);
    }

    public static ActivityGovDeptDescBinding inflate(LayoutInflater inflater) {
        return new ActivityGovDeptDescBinding(inflater.inflate(R.layout.activity_gov_dept_desc, null, false));
    }

    public View getRoot() {
        return root;
    }
}
