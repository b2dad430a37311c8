package cn.com.elrotor.mobile.xhnsearch.benshipin

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.common.basicdata.hotsearch.HotSearchListUpdateEvent
import cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin.BenHot24Model
import cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin.viewModle.BenHot24ItemViewModel

/**
 * The 本视频 search's hot searches: the 本视频 hot chart's entries (BenHot24Model), loaded on
 * request; each load posts a HotSearchListUpdateEvent.
 */
object BenHotSearchInstance : IBaseModelListener<List<BenHot24ItemViewModel>> {
    /** This instance, as the Java callers name it. */
    @JvmField
    val sharedInstance = this

    val instance get() = this

    var hotSearchReportList: List<BenHot24ItemViewModel>? = null
        private set

    private val model = BenHot24Model(this)

    fun loadHotSearch() = model.refresh()

    override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: List<BenHot24ItemViewModel>?, vararg pagingResult: PagingResult?) {
        hotSearchReportList = data
        RxBus.getDefault().post(HotSearchListUpdateEvent())
    }

    override fun onLoadFail(model: MvvmBaseModel<*, *>?, errorBean: BaseBean?, vararg pagingResult: PagingResult?) {
    }
}
