package cn.com.elrotor.mobile.base.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;

/**
 * A list row that holds one item view; bind draws an item's model on it.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void bind(BaseViewModel model) {
        if (itemView instanceof BaseNewsListItemView) {
            ((BaseNewsListItemView) itemView).setData(model);
        }
    }
}
