/*
 * Feeds a mixed list of view models into the news-list recycler adapter it extends.
 * LiveListViewModel entries are tagged with a fixed view type in getItemViewType.
 * onCreateViewHolder checks for that type and builds a LiveNoticeListView row itself. Every other
 * type is handed to the parent adapter.
 */
package cn.com.elrotor.mobile.xhnmedia.live.ui.living;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.common.router.newslist.NewsListAdapter;
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveListViewModel;
import cn.com.elrotor.mobile.xhnmedia.live.views.notice.LiveNoticeListView;

import com.evnedor.wxhn.newslist.willremove.basenewslist.BaseNewsListRecyclerViewAdapter;

import java.util.List;

public class LiveRvAdapter extends BaseNewsListRecyclerViewAdapter implements NewsListAdapter {
    public static final int liveNoticeViewType = 101;

    public LiveRvAdapter(List<BaseViewModel> mItems) {
        super(mItems);
    }

    @Override
    public int getItemViewType(int position) {
        if (mItems.get(position) instanceof LiveListViewModel) return liveNoticeViewType;
        // Every other row gets a type unique to its position. For example, position 3 gives
        // 100003, which can never collide with 101.
        return position + 100000;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // The notice row is built only while the list has entries; otherwise creation always falls
        // through to the parent.
        if (mItems != null && mItems.size() > 0) {
            if (viewType == liveNoticeViewType) {
                LiveNoticeListView liveNoticeListView = new LiveNoticeListView(parent.getContext());
                liveNoticeListView.setLayoutParams(layoutParams);
                return new BaseViewHolder(liveNoticeListView);
            }
        }
        return super.onCreateViewHolder(parent, viewType);
    }
}
