/*
 * Adapter for the system message list. It holds whatever list setItems last received, gives
 * SYSMessageViewModel items their own view type, creates a SYSMessageIView for that type, and
 * binds each row through BaseViewHolder.bind.
 */
package cn.com.elrotor.mobile.xhnmessage.sysmessage;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.common.router.newslist.NewsListAdapter;
import cn.com.elrotor.mobile.xhnmessage.sysmessage.itemview.SYSMessageIView;
import cn.com.elrotor.mobile.xhnmessage.sysmessage.itemview.SYSMessageViewModel;

import java.util.ArrayList;
import java.util.List;

public class SYSMessageListRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> implements NewsListAdapter {

    public static final int VIEW_TYPE_MESSAGE = 1;
    public List<BaseViewModel> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows zero rows.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public void setItems(List<BaseViewModel> items) {
        // The caller's list is kept by reference, not copied, and every row is redrawn after each
        // call.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // The bind is skipped when the list is null, the position is past the end, or the holder
        // is missing.
        if (items != null && position < items.size() && baseViewHolder != null) {
            baseViewHolder.bind(items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A SYSMessageViewModel item gets type 1, and any other item gets -1.
        if (items.get(position) instanceof SYSMessageViewModel) {
            return VIEW_TYPE_MESSAGE;
        }
        return -1;
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        BaseViewHolder baseViewHolder = null;
        switch (itemType) {
            case VIEW_TYPE_MESSAGE:
                baseViewHolder = new BaseViewHolder(new SYSMessageIView(viewGroup.getContext()));
                break;
        }
        return baseViewHolder;
    }
}
