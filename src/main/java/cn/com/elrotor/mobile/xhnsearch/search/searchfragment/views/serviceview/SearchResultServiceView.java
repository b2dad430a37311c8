/*
 * Shows a block of service entries in the search results as a four-column grid. Binding sets the
 * view model, the shared adapter is filled with the item list, and the RecyclerView is then given
 * a grid manager, a spacing decoration and that adapter on every call to setDataToView. The root
 * click handler is empty.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.databinding.SearchServiceViewBinding;
import cn.com.elrotor.mobile.xhnsearch.search.zhengwuitemview.ChipsLayoutManager;

public class SearchResultServiceView extends BaseNewsListItemView<SearchServiceViewBinding, SearchResultServiceViewModel> {
    /**
     * One adapter lives as long as the view and is refilled on each bind, so rebinding swaps the
     * items instead of building a new adapter.
     */
    public ServiceRecyclerViewAdapter adapter = new ServiceRecyclerViewAdapter();

    public SearchResultServiceView(Context context) {
        super(context);
    }

    @Override
    public void setDataToView(SearchResultServiceViewModel viewModel) {
        dataBinding.setViewModel(viewModel);
        adapter.setItems(viewModel.items);
        ChipsLayoutManager lm = new ChipsLayoutManager();
        lm.setAutoMeasureEnabled(true);
        dataBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        dataBinding.recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 0, true));
        dataBinding.recyclerView.setAdapter(adapter);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.search_service_view;
    }

    @Override
    public void onRootClick(View v) {
    }
}
