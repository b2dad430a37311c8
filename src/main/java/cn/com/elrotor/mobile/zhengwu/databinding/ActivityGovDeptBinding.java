/*
 * Holds the department screen's tab strip, pager and tips view, found by id after
 * activity_gov_dept is inflated without a parent; the caller shows getRoot().
 */
package cn.com.elrotor.mobile.zhengwu.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import cn.com.elrotor.mobile.zhengwu.R;

/** View binding of activity_gov_dept (部门机构): the department types' tabs over their pages, and the tips area. */
public class ActivityGovDeptBinding {
    private final View root;
    public final SmartTabLayout tabLayout;
    public final ViewPager viewPager;
    public final View tips;

    private ActivityGovDeptBinding(View root) {
        this.root = root;
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
        tips = root.findViewById(R.id.tips);
    }

    /**
     * No parent is given, so the caller places the returned root, and an id missing from the
     * layout leaves its field null.
     */
    public static ActivityGovDeptBinding inflate(LayoutInflater inflater) {
        return new ActivityGovDeptBinding(inflater.inflate(R.layout.activity_gov_dept, null, false));
    }

    public View getRoot() {
        return root;
    }
}
