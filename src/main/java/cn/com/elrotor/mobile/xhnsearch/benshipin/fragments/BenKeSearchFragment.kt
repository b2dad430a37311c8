/*
 * Shows account search results in a single-column list with pull-to-refresh and load-more, backed
 * by BenKeSearchViewModel. onViewCreated wires the adapter, and it routes refresh gestures to
 * refresh() and load-more gestures to loadNextPage(). Results arrive in onNetworkResponded, which
 * stops both indicators and, only when data changed, replaces the whole adapter list. search
 * forwards the typed key to the view model.
 */
package cn.com.elrotor.mobile.xhnsearch.benshipin.fragments

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.view.MvvmFragment
import cn.com.elrotor.mobile.common.router.search.SearchInterface
import cn.com.elrotor.mobile.xhnsearch.R
import cn.com.elrotor.mobile.xhnsearch.benshipin.adapter.BenKeSearchAdapterV1
import cn.com.elrotor.mobile.xhnsearch.benshipin.bean.BenKeRecItem
import cn.com.elrotor.mobile.xhnsearch.benshipin.viewmodels.BenKeSearchViewModel
import cn.com.elrotor.mobile.xhnsearch.databinding.FragmentBenkeSearchBinding

class BenKeSearchFragment : MvvmFragment<FragmentBenkeSearchBinding, BenKeSearchViewModel, BaseViewModel>(),SearchInterface {
    var adapter = BenKeSearchAdapterV1()

    /**
     * Both finish calls run on every response, updated or not, so neither spinner is left running
     * when nothing new came back.
     */
    override fun onNetworkResponded(
        sender: java.util.ArrayList<BaseViewModel>?,
        isDataUpdated: Boolean
    ) {
        (viewDataBinding as FragmentBenkeSearchBinding).refreshLayout.finishRefresh()
        (viewDataBinding as FragmentBenkeSearchBinding).refreshLayout.finishLoadMore()

        if (isDataUpdated) {
            showSuccess()
            // Only the first item is checked. true means real search hits, so the recommend title
            // is hidden. false means recommendations, so it is shown. An empty list leaves the
            // title as it was.
            if(sender!= null && sender.isNotEmpty() && sender.get(0) is BenKeRecItem){
                val it = sender.get(0) as BenKeRecItem
                if(it.is_search_result){
                    (viewDataBinding as FragmentBenkeSearchBinding).recommendTitle.visibility = View.GONE
                }else{
                    (viewDataBinding as FragmentBenkeSearchBinding).recommendTitle.visibility = View.VISIBLE
                }
            }
            // The whole list is replaced, not appended. A loaded page therefore relies on sender
            // already holding every row.
            adapter.setItems(sender as List<BaseViewModel>)
        }
    }

    override fun getFragmentTag(): String {
        return "BenKeSearchFragment"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_benke_search
    }

    override fun onViewCreated() {
        (viewDataBinding as FragmentBenkeSearchBinding).recyclerView.layoutManager = GridLayoutManager(context, 1)
        (viewDataBinding as FragmentBenkeSearchBinding).recyclerView.adapter = adapter
        (viewDataBinding as FragmentBenkeSearchBinding).refreshLayout.setOnRefreshListener { (viewModel as BenKeSearchViewModel).refresh() }
        (viewDataBinding as FragmentBenkeSearchBinding).refreshLayout.setOnLoadMoreListener { (viewModel as BenKeSearchViewModel).loadNextPage() }

        // The retry action on the tips view reruns refresh(), the same call as a pull-down.
        initTips((viewDataBinding as FragmentBenkeSearchBinding).refreshLayout, {
            (viewModel as BenKeSearchViewModel).refresh()
        }, false)
    }
    /**
     * A null key throws here once the view model exists.
     */
    override fun search(key: String?) {
        (viewModel as BenKeSearchViewModel?)?.search(key!!)
    }

    override fun createViewModel(): BenKeSearchViewModel {
        return BenKeSearchViewModel()
    }

    /**
     * Clearing the search keeps the current results on screen.
     */
    override fun onSearchCleared() { }
}
