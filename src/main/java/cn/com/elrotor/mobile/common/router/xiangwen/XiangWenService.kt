package cn.com.elrotor.mobile.common.router.xiangwen

import androidx.fragment.app.Fragment

/** The 湘问 module's service, found through VocServiceLoader. */
interface XiangWenService {
    /** The search page's 湘问 results tab, or null where the module has none. */
    fun getSearchFragment(): Fragment?

    /** Opens the detail page of the complaint with this id. */
    fun startComplaintDetail(id: String?, url: String?, type: String?, title: String?)
}
