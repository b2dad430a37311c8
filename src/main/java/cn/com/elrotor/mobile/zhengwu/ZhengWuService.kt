/*
 * Opens zhengwu screens for callers that only know IZhengWuService, and @AutoService registers
 * this class as a ServiceLoader implementation of that interface. Every method builds an explicit
 * Intent from the application context and copies its arguments into extras. It then adds
 * FLAG_ACTIVITY_NEW_TASK and starts the activity through BaseApplication.INSTANCE. No state is
 * kept between calls, so the methods can be called in any order.
 */
package cn.com.elrotor.mobile.zhengwu

import android.content.Intent
import android.text.TextUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.IZhengWuService
import cn.com.elrotor.mobile.xiangwen.mycomplaint.MyComplaintActivity
import cn.com.elrotor.mobile.zhengwu.minshengpingtai.BaoLiaoActivity
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity.GovDeptActivity
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity.WZCommentPublishActivity
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity.WenZhengDetailActivity
import com.google.auto.service.AutoService

@AutoService(IZhengWuService::class)
class ZhengWuService : IZhengWuService {
    /**
     * All nine arguments are nullable. isNeedUid and isWZ are Boolean? and cannot use the
     * primitive boolean overload, so they go through the Serializable overload. titles does the
     * same, because putExtra has no ArrayList overload.
     */
    override fun startMyComplaint(isNeedUid: Boolean?, org_id: String?, org_ids: String?,
                                  type_ids: String?, classids: String?, isWZ: Boolean?,
                                  title: String?, titles: ArrayList<String>?, classid: String?) {
        // Intents are built on the application context, so no activity reference is needed.
        val intent = Intent(BaseApplication.INSTANCE, MyComplaintActivity::class.java)
        intent.apply {
            // Keys must match what MyComplaintActivity reads. Null arguments are still put, so
            // the key is present with a null value.
            putExtra("isNeedUid", isNeedUid);
            putExtra("org_id", org_id);
            putExtra("org_ids", org_ids);
            putExtra("type_ids", type_ids);
            putExtra("classids", classids);
            putExtra("isWZ", isWZ);
            putExtra("title", title);
            putExtra("titles", titles);
            putExtra("classid", classid);
        }
        // The flag is required because startActivity is called on a non-activity context, which
        // has no task to join.
        BaseApplication.INSTANCE.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * The 投诉爆料 form (BaoLiaoActivity) of column classid.
     */
    override fun startTouSuBaoLiaoActivity(classid: String?, title: String?) {
        val intent = Intent(BaseApplication.INSTANCE, BaoLiaoActivity::class.java)
        intent.apply {
            putExtra("classid", classid);
            putExtra("title", title);
        }
        // The other methods use the same flag for the same reason.
        BaseApplication.INSTANCE.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * id is the only extra. A null id is still stored under the "id" key.
     */
    override fun startWenZhengDetailActivity(id: String?) {
        val intent = Intent(BaseApplication.INSTANCE, WenZhengDetailActivity::class.java)
        intent.putExtra("id", id)
        BaseApplication.INSTANCE.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * The three extras are stored as given, including nulls.
     */
    override fun startZhengWuCommentPublishActivity(wz_id: String?, url: String?, title: String?) {
        val intent = Intent(BaseApplication.INSTANCE, WZCommentPublishActivity::class.java)
        intent.apply {
            putExtra("wz_id", wz_id);
            putExtra("url", url);
            putExtra("title", title);
        }
        BaseApplication.INSTANCE.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * isBaoLiao and govIds, which GovDeptActivity also reads, are never set here. That activity
     * therefore sees false and "" for them.
     */
    override fun startZhengWuDepartmentActivity(type_id: String?) {
        val intent = Intent(BaseApplication.INSTANCE, GovDeptActivity::class.java)
        // Unlike the other methods, the key is added only when type_id is non-empty. For null or
        // "", GovDeptActivity falls back to "" and selects no particular tab.
        if (!TextUtils.isEmpty(type_id)) {
            intent.putExtra("type_id", type_id)
        }
        BaseApplication.INSTANCE.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun startZhengWuPublish(type_id: String?, type_ids: String?, type_name: String?, org_id: String?, org_name: String?, gov_ids: String?) {
        // Opens the same BaoLiaoActivity as startTouSuBaoLiaoActivity, but none of the extra keys
        // are shared. This call sets type and org extras, while that one sets classid and title.
        val intent = Intent(BaseApplication.INSTANCE, BaoLiaoActivity::class.java)
        intent.apply {
            putExtra("type_id", type_id);
            putExtra("type_ids", type_ids);
            putExtra("type_name", type_name);
            putExtra("org_id", org_id);
            putExtra("org_name", org_name);
            putExtra("gov_ids", gov_ids);
        }
        BaseApplication.INSTANCE.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
