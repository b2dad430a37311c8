/*
 * Loads the signed-in user's complaints page by page and turns each one into a ComplaintViewModel
 * for the list. The view model only creates its MyComplaintModel. The model's load asks for the
 * page held in pageNumber, and its onSuccess checks the answer's statecode and maps the page's
 * rows. isLastPage compares the page numbers so that paging stops at the end. A failed request or
 * a refused answer goes to loadFail with its message.
 */
package cn.com.elrotor.mobile.xiangwen.mycomplaint

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel
import cn.com.elrotor.mobile.common.utils.NotProguard
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.xiangwen.common.complaintview.ComplaintViewModel
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApiInterface

/** 我的投诉: the signed-in user's complaints, newest first, a page at a time. */
class MyComplaintViewModel : MvvmBaseViewModel<BaseViewModel>() {
    override fun createModel(): MvvmBaseModel<*, *> = MyComplaintModel(this)

    /** One page of my complaints (wz/complaint/my). */
    @NotProguard
    class MyComplaintBean : BaseBean() {
        // Null when the answer carries no page; onSuccess then delivers an empty list and
        // isLastPage reports the last page.
        var data: Page? = null

        @NotProguard
        class Page {
            var current_page: Int = 0
            var last_page: Int = 0
            var data: List<Complaint> = ArrayList()
        }

        @NotProguard
        class Complaint {
            var id: String = ""
            var title: String = ""
            var content: String = ""
            var type_id: String = ""
            var type_name: String = ""
            var gov_name: String = ""
            var create_time: String = ""
            var status: String = ""
            var status_name: String = ""
            var url: String = ""
        }
    }

    class MyComplaintModel(listener: MyComplaintViewModel) :
        MvvmBaseModel<MyComplaintBean, List<BaseViewModel>>(isPaging = true, initPageNumber = 1, iBaseModelListener = listener) {

        override suspend fun load() {
            val params = ApixhncloudApi.getCommonParams()
            // Paging starts at initPageNumber 1, so the first request asks for page=1.
            params["page"] = pageNumber.toString()
            // The model itself is handed over as the network observer, so the answer comes back to
            // onSuccess or onFailure below.
            ApixhncloudApi.createService(ZhengWuApiInterface::class.java).getMyComplaints(params).subscribe(BaseObserver(this, this))
        }

        override fun onSuccess(t: MyComplaintBean, isFromCache: Boolean) {
            // Any statecode other than 1 is a refusal: its message goes to loadFail and no rows
            // are delivered.
            if (t.statecode != 1) return loadFail(t.message)
            notifyResultToListener(t, t.data?.data.orEmpty().map { c ->
                ComplaintViewModel().apply {
                    id = c.id; url = c.url; type = c.type_id; title = c.title; content = c.content
                    typeName = c.type_name; deptName = c.gov_name; time = c.create_time; status = c.status; statusText = c.status_name
                }
            }, isFromCache)
        }

        override fun onFailure(e: ResponseThrowable?) {
            loadFail(e?.message)
        }

        /**
         * True once current_page reaches last_page, e.g. 3 of 3 or a page past it, while 2 of 3
         * gives false; a missing page also counts as the last.
         */
        override fun isLastPage(networkData: MyComplaintBean?): Boolean =
            networkData?.data?.let { it.current_page >= it.last_page } ?: true
    }
}
