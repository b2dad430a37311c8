/*
 * Wraps a 问政 result row. bind looks up the four text views and the three picture slots once.
 * setViewModel writes a ZWItemViewModel into two of the text views; the status, time and picture
 * views keep whatever they already show.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.search.zhengwuitemview.ZWItemViewModel;

/**
 * Binding for wz_list_item_base_for_search: a 问政 result's title, text, state, time and pictures.
 */
public class WzListItemBaseForSearchBinding {
    @NonNull
    private final View root;
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvStatus;
    public final TextView tvTime;
    /**
     * Each picture slot has both a layout and an ImageView field: pic1Layout with ivPic1,
     * pic2Layout with ivPic2, and pic3Layout with ivPic3. The whole group is in picsLayout.
     */
    public final View picsLayout;
    public final View pic1Layout;
    public final View pic2Layout;
    public final View pic3Layout;
    public final ImageView ivPic1;
    public final ImageView ivPic2;
    public final ImageView ivPic3;

    private WzListItemBaseForSearchBinding(@NonNull View root) {
        this.root = root;
        tvTitle = root.findViewById(R.id.tv_title);
        tvContent = root.findViewById(R.id.tv_content);
        tvStatus = root.findViewById(R.id.tv_status);
        tvTime = root.findViewById(R.id.tv_time);
        picsLayout = root.findViewById(R.id.pics_layout);
        pic1Layout = root.findViewById(R.id.pic1_layout);
        pic2Layout = root.findViewById(R.id.pic2_layout);
        pic3Layout = root.findViewById(R.id.pic3_layout);
        ivPic1 = root.findViewById(R.id.iv_pic1);
        ivPic2 = root.findViewById(R.id.iv_pic2);
        ivPic3 = root.findViewById(R.id.iv_pic3);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /** Shows the item's title and text. */
    public void setViewModel(ZWItemViewModel viewModel) {
        // A null model throws NullPointerException before either text changes. A null title or
        // content leaves that view empty, since TextView.setText(null) shows empty text.
        tvTitle.setText(viewModel.getTitle());
        tvContent.setText(viewModel.getContent());
    }

    @NonNull
    public static WzListItemBaseForSearchBinding bind(@NonNull View root) {
        return new WzListItemBaseForSearchBinding(root);
    }
}
