/*
 * Drives a paged list through XiangYingShowPresenter. onCreate reads the column's id and title
 * from the extras named by idKey and titleKey, sets up the adapter and asks for page 0, and
 * reaching the end of the list asks for the next page. The presenter answers through the
 * contract's View methods: showList replaces the rows and turns loading more back on, appendList
 * adds a page, showEmptyState stops further loads and stopRefresh ends the load-more spinner. The
 * page counter is the state the first load and the load-more path share.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.xiangying.XiangYingShowContract
import cn.com.elrotor.mobile.xhnnews.xiangying.adapter.XYShowRvAdapter
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XiangYingShowBean
import cn.com.elrotor.mobile.xhnnews.xiangying.presenter.XiangYingShowPresenter

/**
 * A 响应 column's list (NewsService.openXiangYingShow: extras classId, title, columnId): its items
 * from the server page by page (page 0 first, more when scrolled to the end); tapping an item opens
 * it by its router, tapping its like count likes it.
 */
open class XiangYingShowActivity : BaseSlideBackActivity(), XiangYingShowContract.View {
    /** The extras that hold the column's class id and title. */
    open val idKey = "classId"
    /**
     * Both keys are read in onCreate, after construction, so a subclass's overrides are the ones
     * used.
     */
    open val titleKey = "title"
    private lateinit var presenter: XiangYingShowPresenter
    private lateinit var adapter: XYShowRvAdapter
    /**
     * Becomes empty when the extra is missing, and is still sent to the presenter that way.
     */
    private var classId = ""
    /**
     * The last page asked for. loadFirstPage resets it to 0, and each load-more request raises it
     * before sending, so the third request asks for page 2.
     */
    private var page = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xiangying_show_activity)
        classId = intent.getStringExtra(idKey) ?: ""
        initCommonTitleBar(intent.getStringExtra(titleKey) ?: "") { if (it.id == R.id.common_left) finish() }
        initTips(findViewById(R.id.tips)) { loadFirstPage() }
        presenter = XiangYingShowPresenter(this)
        // The presenter is a lifecycle observer of this activity, so it gets this activity's
        // lifecycle events.
        lifecycle.addObserver(presenter)
        val list = findViewById<RecyclerView>(R.id.xiangying_show_rv)
        list.layoutManager = LinearLayoutManager(this)
        adapter = XYShowRvAdapter(R.layout.xiangying_show_item, ArrayList(), this)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, view, position ->
            val item = adapter.data[position]
            // The tapped row's view count is raised before the router opens the item.
            adapter.incrementViews(position, item.vhits, view)
            IntentUtil.startActivityByRouter(this, item.router)
        }
        adapter.setOnItemChildClickListener { _, view, position -> presenter.onItemClick(adapter.data[position], view, adapter) }
        // The pre-increment means a failed load-more still moves the counter on.
        adapter.setOnLoadMoreListener({ presenter.loadPage(++page, classId) }, list)
        loadFirstPage()
    }

    private fun loadFirstPage() {
        page = 0
        showLoading(true)
        presenter.loadPage(page, classId)
    }

    /**
     * A first page replaces the rows and turns loading more back on, in case an earlier short page
     * turned it off.
     */
    override fun showList(data: List<XiangYingShowBean.XYShowDataBean.XYShowValue>) {
        adapter.setNewData(ArrayList(data))
        adapter.setEnableLoadMore(true)
    }

    override fun appendList(data: List<XiangYingShowBean.XYShowDataBean.XYShowValue>) {
        adapter.addData(data)
    }

    /** A short page: nothing more to load. */
    override fun showEmptyState() {
        adapter.setEnableLoadMore(false)
    }

    override fun stopRefresh() {
        adapter.loadMoreComplete()
    }

    override fun hideLoading() = super.hideLoading()

    override fun showEmpty() = super.showEmpty()

    override fun showError(isOffline: Boolean, message: String) = super.showError(isOffline, message)
}
