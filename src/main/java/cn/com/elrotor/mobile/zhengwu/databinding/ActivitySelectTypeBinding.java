/*
 * Wraps activity_select_type, inflated without a parent, and exposes its root and the RecyclerView
 * found by id.
 */
package cn.com.elrotor.mobile.zhengwu.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.zhengwu.R;

/** View binding of activity_select_type (选择类型): its root and the list of types. */
public class ActivitySelectTypeBinding {
    private final View root;
    public final RecyclerView recyclerView;

    private ActivitySelectTypeBinding(View root) {
        this.root = root;
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    /**
     * The caller attaches the returned root; the list field is null if the layout has no
     * recycler_view.
     */
    public static ActivitySelectTypeBinding inflate(LayoutInflater inflater) {
        return new ActivitySelectTypeBinding(inflater.inflate(R.layout.activity_select_type, null, false));
    }

    public View getRoot() {
        return root;
    }
}
