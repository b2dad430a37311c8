package cn.com.elrotor.mobile.xhnmessage.tougao;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.common.router.newslist.NewsListAdapter;
import cn.com.elrotor.mobile.xhnmessage.tougao.itemview.TougaoIView;
import cn.com.elrotor.mobile.xhnmessage.tougao.itemview.TougaoViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the Tougao list. It keeps the list from setItems, maps TougaoViewModel items to a
 * single view type, creates a TougaoIView for that type, and binds rows through
 * BaseViewHolder.bind.
 */
public class TougaoListRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> implements NewsListAdapter {

    public static final int VIEW_TYPE_TOUGAO = 1;
    public List<BaseViewModel> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    @Override
    public void setItems(List<BaseViewModel> items) {
        // The list is stored by reference, so a caller that changes it later must call setItems
        // again to redraw the rows.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // A null list, a position past the end, or a missing holder means the row is left unbound.
        if (items != null && position < items.size() && baseViewHolder != null) {
            baseViewHolder.bind(items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A TougaoViewModel item gets type 1, and any other item gets -1.
        if (items.get(position) instanceof TougaoViewModel) {
            return VIEW_TYPE_TOUGAO;
        }
        return -1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        BaseViewHolder baseViewHolder = null;
        switch (itemType) {
            case VIEW_TYPE_TOUGAO:
                baseViewHolder = new BaseViewHolder(new TougaoIView(viewGroup.getContext()));
                break;
        }
        return baseViewHolder;
    }
}
