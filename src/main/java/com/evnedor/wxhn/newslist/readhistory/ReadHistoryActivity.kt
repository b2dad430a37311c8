/*
 * Shows the saved read history in a RecyclerView inside a SmartRefreshLayout, with load-more
 * turned off. HistoryViewModel does the loading. Pulling down and retrying from the tips view both
 * call viewModel.refresh(), and results come back through onNetworkResponded, which fills the
 * shared adapter.
 */
package com.evnedor.wxhn.newslist.readhistory

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.databinding.ActivityReadHistoryBinding
import com.evnedor.wxhn.newslist.willremove.basenewslist.BaseNewsListRecyclerViewAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class ReadHistoryActivity : MvvmActivity<ActivityReadHistoryBinding, HistoryViewModel, BaseViewModel>(), View.OnClickListener {
    lateinit var smartLayout: SmartRefreshLayout
    lateinit var recyclerview: RecyclerView
    /**
     * Created with an empty list at construction, so onViewCreated can attach it before any data
     * arrives. onNetworkResponded swaps its items in later.
     */
    var adapter: BaseNewsListRecyclerViewAdapter = BaseNewsListRecyclerViewAdapter(ArrayList())
    override fun createViewModel(): HistoryViewModel {
        return HistoryViewModel()
    }

    override fun getFragmentTag(): String {
        return "ReadHistoryActivity"
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.common_left -> finish()
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_read_history

    /**
     * finishRefresh runs on every response, so the pull header stops even when nothing changed.
     * Only updated data hides the loading state and replaces the adapter's items.
     */
    override fun onNetworkResponded(data: MutableList<BaseViewModel>?, isDataUpdated: Boolean) {
        smartLayout.finishRefresh()
        if (isDataUpdated) {
            hideLoading()
            adapter.setItems(data)
        }
    }

    override fun onViewCreated() {
        // The lateinit views are assigned first because the adapter setup and listeners below use
        // them. Reading them any earlier throws UninitializedPropertyAccessException.
        smartLayout = findViewById<View>(R.id.smartLayout) as SmartRefreshLayout
        recyclerview = findViewById<View>(R.id.recyclerview) as RecyclerView
        initCommonTitleBar("阅读历史", this)
        recyclerview.layoutManager = LinearLayoutManager(mContext)
        recyclerview.adapter = adapter
        smartLayout.setEnableLoadMore(false)
        // The pull handler and the tips retry both go through refresh.
        smartLayout.setOnRefreshListener { layout ->
            viewModel.refresh()
        }
        smartLayout.setRefreshHeader(ClassicsHeader(mContext))
        initTips(smartLayout) {
            viewModel.refresh()
        }
    }
}
