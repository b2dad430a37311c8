/*
 * Wraps an inflated creator card and writes a BenKeRecItem into it. bind looks up the name and
 * description views once. setViewModel copies the item's account name and description onto them
 * each time it runs, so a reused card shows only the latest item.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.benshipin.bean.BenKeRecItem;

/**
 * Binding for item_search_benke_rec_item (a creator card): the creator's name and description.
 */
public class ItemSearchBenkeRecItemBinding {
    @NonNull
    private final View root;
    @NonNull
    public final TextView accountName;
    @NonNull
    public final TextView accountDesc;

    private ItemSearchBenkeRecItemBinding(@NonNull View root) {
        this.root = root;
        accountName = root.findViewById(R.id.account_name);
        accountDesc = root.findViewById(R.id.account_desc);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemSearchBenkeRecItemBinding bind(@NonNull View root) {
        return new ItemSearchBenkeRecItemBinding(root);
    }

    /**
     * A null item throws NullPointerException before either text changes.
     */
    public void setViewModel(BenKeRecItem viewModel) {
        accountName.setText(viewModel.getAccount_name());
        accountDesc.setText(viewModel.getDesc());
    }
}
