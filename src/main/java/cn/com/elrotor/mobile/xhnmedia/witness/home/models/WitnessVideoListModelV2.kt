/*
 * Loads one page at a time of witness videos for a class, in a chosen order, from one of two
 * backends, and keeps the fetched Witness items and the total count for the list. load builds the
 * query, and the backend's observable reports back to this model's onSuccess or onFailure through
 * BaseObserver. On the first page, onSuccess resets its state, then appends the new items and
 * hands view models to the listener. reloadWithOrder swaps the class and order, then refreshes.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.home.models

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.xhnmedia.witness.api.WitnessApiInterface
import cn.com.elrotor.mobile.xhnmedia.witness.beans.WitnessVideoListBean
import cn.com.elrotor.mobile.xhnmedia.witness.home.WitnessHomePresenter
import cn.com.elrotor.mobile.xhnmedia.witness.utils.WitnessUtil

/**
 * Only the class list (uid null) gets a cache key built from the starting classId; an author's own
 * list passes null as the key.
 */
class WitnessVideoListModelV2(
    iBaseModelListener: IBaseModelListener<List<BaseViewModel>>, // 页面的请求回调外部传进来
    var classId: String,
    /** An author's own list (no cache): of [uid] (none: the signed-in user), in [status]. */
    private val uid: String? = null,
    private val status: String = ""
) :
    MvvmBaseModel<WitnessVideoListBean, List<BaseViewModel>>(
        true,
        if (uid == null) "witness_video_classid_+" + classId + "_page_0_pref" else null,
        null,
        iBaseModelListener = iBaseModelListener) {
    /**
     * Set only from a first-page response, and empty when that response has no value.
     */
    var nextPageId = ""
    val witnesses = ArrayList<Witness>()
    var order : String = WitnessHomePresenter.DEFAULT_ORDER
    /** The count of all the list's videos. */
    var total = 0

    override suspend fun load() {
        // uid and status are sent only for an author's list; page comes from the base model's
        // pageNumber, so paging for refresh and load-more is handled there.
        val params = ApixhncloudApi.getCommonParams().apply {
            put("classid", classId)
            put("page", pageNumber.toString())
            put("order",order)
            if (uid != null) {
                put("uid", uid)
                put("status", status)
            }
        }

        // The platform flag picks the backend; both calls take the same params and use this model
        // as both targets of the observer.
        if (BaseApplication.sIsXinhunan) {
            val observable = XhnRmtApi.createService(WitnessApiInterface::class.java).getXhnVideoList(params);
            observable.subscribe(
                BaseObserver<WitnessVideoListBean>(
                    this@WitnessVideoListModelV2,
                    this@WitnessVideoListModelV2
                )
            );
        } else {
            val observable =
                ApixhncloudApi.createService(WitnessApiInterface::class.java).getCloudVideoList(params);
            observable.subscribe(BaseObserver(this@WitnessVideoListModelV2, this@WitnessVideoListModelV2));
        }
    }

    override fun onSuccess(bean: WitnessVideoListBean, loadFromCache: Boolean) {
        // On the first page the stored witnesses are cleared before appending, so a first page
        // replaces the list while later pages only add to it.
        if (isFirstPage()) {
            // 重置翻页参数
            nextPageId = bean.data?.nextPageId ?: ""
            total = bean.data?.total ?: 0
            witnesses.clear()
        }

        // A null or empty list adds nothing, but the listener is still notified below.
        if (bean.data?.list != null && bean.data?.list!!.size > 0) {
            witnesses.addAll(bean.data.list!!)
        }
        val modelList = WitnessUtil.convertToViewModels(bean)
        notifyResultToListener(bean, modelList, loadFromCache)
    }

    override fun onFailure(throwable: ResponseThrowable) {
        loadFail(throwable.message)
    }

    /**
     * Both fields are read by the next load, so they are set before refresh is called.
     */
    fun reloadWithOrder(classId : String,order : String){
        this.classId = classId
        this.order = order
        this.refresh()
    }
}
