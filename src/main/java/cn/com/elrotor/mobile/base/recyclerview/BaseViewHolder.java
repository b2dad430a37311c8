package cn.com.elrotor.mobile.base.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;

/** A row of the old RecyclerView lists: its view is a list item view that draws one model. */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** The row's item view. */
    public View getView() {
        return itemView;
    }

    /** Draws [model] in the row's item view. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void bind(BaseViewModel model) {
        if (itemView instanceof BaseNewsListItemView) {
            ((BaseNewsListItemView) itemView).setData(model);
        }
    }
}
