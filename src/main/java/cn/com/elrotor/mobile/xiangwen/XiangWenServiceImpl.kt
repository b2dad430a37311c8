package cn.com.elrotor.mobile.xiangwen

import android.content.Intent
import androidx.fragment.app.Fragment
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.router.xiangwen.XiangWenService
import cn.com.elrotor.mobile.xiangwen.detail.XiangWenDetailActivity
import com.google.auto.service.AutoService

/**
 * The 湘问 module's service. The search page shows its 湘问 tab only in the Xinhunan variant
 * (BaseApplication.sIsXinhunan), and the module has no search page of its own: no tab fragment.
 */
@AutoService(XiangWenService::class)
class XiangWenServiceImpl : XiangWenService {
    override fun getSearchFragment(): Fragment? = null

    /** Opens the complaint's detail page (is_complaint), as the interaction rows do. */
    override fun startComplaintDetail(id: String?, url: String?, type: String?, title: String?) {
        val context = BaseApplication.INSTANCE
        context.startActivity(
            Intent(context, XiangWenDetailActivity::class.java)
                .putExtra("id", id).putExtra("url", url).putExtra("type", type).putExtra("title", title)
                .putExtra("is_complaint", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
