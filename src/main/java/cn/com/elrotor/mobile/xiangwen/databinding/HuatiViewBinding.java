/*
 * Shows one 湘问 topic row. Unlike the other bindings in this package, it does not extend
 * ViewDataBinding: it keeps the root and two text views found by id, and setViewModel copies the
 * topic's title and content into them.
 */
package cn.com.elrotor.mobile.xiangwen.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.common.huatiview.HuatiViewModel;

/** Binding for huati_view (a 湘问 话题 row): its title and content. */
public class HuatiViewBinding {
    @NonNull
    private final View root;
    public final TextView huatiTitle;
    public final TextView huatiContent;

    /**
     * The constructor is private, so instances come only from bind. bind does not check that root
     * contains either id.
     */
    private HuatiViewBinding(@NonNull View root) {
        this.root = root;
        huatiTitle = root.findViewById(R.id.huati_title);
        huatiContent = root.findViewById(R.id.huati_content);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static HuatiViewBinding bind(@NonNull View root) {
        return new HuatiViewBinding(root);
    }

    /** Shows the topic's title and content. */
    public void setViewModel(HuatiViewModel viewModel) {
        huatiTitle.setText(viewModel.title);
        huatiContent.setText(viewModel.content);
    }
}
