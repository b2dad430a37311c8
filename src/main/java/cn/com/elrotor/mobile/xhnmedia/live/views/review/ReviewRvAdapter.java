/*
 * Shows a list of view models in a RecyclerView. Each WitnessVideoViewModel entry gets the head
 * view type and is rendered by a LiveReviewHeadView built in onCreateViewHolder. onBindViewHolder
 * hands the entry at each position to the holder's bind method. setItems swaps the list reference
 * and redraws the whole list.
 */
package cn.com.elrotor.mobile.xhnmedia.live.views.review;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.xhnmedia.witness.views.videoview.WitnessVideoViewModel;

import java.util.List;

public class ReviewRvAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int reviewHeadViewType = 1;
    public List<BaseViewModel> items;

    public ReviewRvAdapter(List<BaseViewModel> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and yields zero rows.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    public void setItems(List<BaseViewModel> items) {
        this.items = items;
        // Redraws every row, since the new list may differ at any position.
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (items != null && items.size() > 0) {
            if (viewType == reviewHeadViewType) {
                return new BaseViewHolder(new LiveReviewHeadView(parent.getContext()));
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof WitnessVideoViewModel) return reviewHeadViewType;
        return -1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding is skipped when the list is null or the position lies outside it.
        if (items != null && position < items.size())
            holder.bind(items.get(position));
    }
}
