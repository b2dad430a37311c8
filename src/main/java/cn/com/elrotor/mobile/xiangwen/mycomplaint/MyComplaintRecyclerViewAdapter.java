/*
 * Shows a list of ComplaintViewModel items, each as a ComplaintView inside a BaseViewHolder.
 * setItems replaces the whole list, and getItemViewType picks a type per position.
 * onCreateViewHolder builds holders only for VIEW_TYPE_COMPLAINT, and onBindViewHolder binds each
 * position's model. For example, two ComplaintViewModel items give a count of 2 and type 1 at both
 * positions, so each row gets a new ComplaintView.
 */
package cn.com.elrotor.mobile.xiangwen.mycomplaint;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.common.router.newslist.NewsListAdapter;
import cn.com.elrotor.mobile.xiangwen.common.complaintview.ComplaintView;
import cn.com.elrotor.mobile.xiangwen.common.complaintview.ComplaintViewModel;

import java.util.ArrayList;
import java.util.List;

public class MyComplaintRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> implements NewsListAdapter {
    public static final int VIEW_TYPE_COMPLAINT = 1;
    public List<BaseViewModel> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows.
        if (null != items && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void setItems(List<BaseViewModel> items) {
        // Stores the caller's list object itself and redraws every row.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        // Guards against a null list, a null holder and positions past the end.
        if (null == this.items || i >= this.items.size() || baseViewHolder == null) {
            return;
        }
        baseViewHolder.bind(this.items.get(i));
    }

    @Override
    public int getItemViewType(int position) {
        //getItemViewType 是一个回调函数，每条数据展示的时候，都会回调一次
        if (items.get(position) instanceof ComplaintViewModel) {
            return VIEW_TYPE_COMPLAINT;
        }
        // Models of any other class get -1, and onCreateViewHolder returns null for that type.
        return -1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 参数i: getItemViewType(int position)方法返回的值
        BaseViewHolder baseViewHolder = null;
        if (i == VIEW_TYPE_COMPLAINT) {
            baseViewHolder = new BaseViewHolder(new ComplaintView(viewGroup.getContext()));
        }
        return baseViewHolder;
    }
}
