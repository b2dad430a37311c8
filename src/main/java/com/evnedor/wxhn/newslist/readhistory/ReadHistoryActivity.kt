package com.evnedor.wxhn.newslist.readhistory

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.willremove.basenewslist.BaseNewsListRecyclerViewAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class ReadHistoryActivity : MvvmActivity(), View.OnClickListener {
    lateinit var smartLayout: SmartRefreshLayout
    lateinit var recyclerview: RecyclerView
    /**
     * Starts with an empty list and is only filled from onNetworkResponded.
     */
    var adapter: BaseNewsListRecyclerViewAdapter = BaseNewsListRecyclerViewAdapter(ArrayList())
    override fun createViewModel(): MvvmBaseViewModel {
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

    override fun getLayoutId(): Int {
        return R.layout.activity_read_history
    }

    override fun onNetworkResponded(data: List<*>?, isDataUpdated: Boolean) {
        // This runs on every response, before the isDataUpdated check.
        smartLayout.B()
        // The items are replaced only when the data changed. Otherwise the current list stays as
        // it is.
        if (isDataUpdated) {
            showSuccess()
            adapter.setItems(data)
        }
    }

    override fun onViewCreated() {
        // Both views are lateinit and must be assigned here before any other use. Reading them
        // earlier throws.
        smartLayout = findViewById<View>(R.id.smartLayout) as SmartRefreshLayout
        recyclerview = findViewById<View>(R.id.recyclerview) as RecyclerView
        initCommonTitleBar("阅读历史", this)
        recyclerview.layoutManager = LinearLayoutManager(mContext)
        recyclerview.adapter = adapter
        smartLayout.R(false)
        // The cast holds only because createViewModel returns a HistoryViewModel. The pull handler
        // and the tips retry both go through refresh.
        smartLayout.F0 { layout ->
            (viewModel as HistoryViewModel).refresh()
        }
        smartLayout.p(ClassicsHeader(mContext))
        initTips(smartLayout, {
            (viewModel as HistoryViewModel).refresh()
        }, false)
    }
}
