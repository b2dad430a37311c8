/*
 * Implements IMediaService, the entry point other modules use to reach this media module. One
 * method returns the module's main fragment, and each of the others builds an explicit Intent for
 * one activity, copies its arguments into named extras and starts that activity from the
 * application context. @AutoService generates the ServiceLoader registration for IMediaService. No
 * state is kept between calls, and every open method requires BaseApplication.INSTANCE to be set,
 * because the !! throws otherwise.
 */
package cn.com.elrotor.mobile.xhnmedia

import android.content.Intent

import androidx.fragment.app.Fragment

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.common.spi.media.IMediaService
import cn.com.elrotor.mobile.xhnmedia.benshipin.BenCompilationVideoActivity
import cn.com.elrotor.mobile.xhnmedia.benshipin.BenVideoDetailActivity
import cn.com.elrotor.mobile.xhnmedia.benshipin.baoliao.BenBaoLiaoListActivity
import cn.com.elrotor.mobile.xhnmedia.main.MediaFragment
import cn.com.elrotor.mobile.xhnmedia.witness.detail.WitnessDetailActivity
import cn.com.elrotor.mobile.xhnmedia.witness.personalhomepage.WitnessPersonalHomePageActivity
import cn.com.elrotor.mobile.xhnmedia.live.ui.home.LiveHomeActivity
import cn.com.elrotor.mobile.xhnmedia.witness.submit.WitnessSubmitActivity

import com.google.auto.service.AutoService

import java.util.ArrayList


@AutoService(IMediaService::class)
class MediaService : IMediaService {
    override fun openBenCompilationVideo(benVideoParams: String?) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from an application context
        // rather than an Activity, and every open method below sets it too.
        val i = Intent(BaseApplication.INSTANCE, BenCompilationVideoActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.putExtra("benVideoParams", benVideoParams)
        BaseApplication.INSTANCE!!.startActivity(i)
    }

    override fun getMediaFragment(): Fragment {
        // A new MediaFragment is created on each call and nothing is cached.
        return MediaFragment()
    }

    override fun openPersonalWorks() {
        // Opens the same screen as openWitnessPersonalHomePage with a fixed title and the
        // personal-center flag. jumpTab and uid stay null, so neither extra is written.
        openWitnessPersonalHomePage(title = "个人作品集", isFromPersonalCenter = true)
    }

    override fun openWitnessPersonalHomePage(title: String?, isFromPersonalCenter: Boolean?, jumpTab: Int?, uid: String?) {
        val i = Intent(BaseApplication.INSTANCE, WitnessPersonalHomePageActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // title and isFromPersonalCenter are put even when null, but jumpTab and uid below are
        // added only when non-null, so the receiver can tell an absent tab or uid from a given
        // one.
        i.putExtra("isFromPersonalCenter", isFromPersonalCenter)

        i.putExtra("title", title)
        jumpTab?.run {
            i.putExtra("jumpTab", jumpTab)
        }
        uid?.run {
            i.putExtra("uid", uid)
        }
        BaseApplication.INSTANCE!!.startActivity(i)
    }

    override fun openBenBaoLiaoList() {
        val i = Intent(BaseApplication.INSTANCE, BenBaoLiaoListActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        BaseApplication.INSTANCE!!.startActivity(i)
    }

    override fun openWitnessDetail(witnessId: String?, index: Int?, videoList: java.util.ArrayList<Witness>?, isFromNewsList: Boolean?) {
        val i = Intent(BaseApplication.INSTANCE, WitnessDetailActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.putExtra("witnessId", witnessId)
        index?.run {
            // The index travels as its decimal string, so 3 becomes the extra "3" and the receiver
            // must read it as a String, not an Int.
            i.putExtra("index", index.toString())
        }
        videoList?.run {
            i.putExtra("videoList", videoList)
        }
        isFromNewsList?.run {
            i.putExtra("isFromNewsList", isFromNewsList)
        }
        BaseApplication.INSTANCE!!.startActivity(i)
    }

    override fun openBenVideoDetail(benVideoParams: String?) {
        val i = Intent(BaseApplication.INSTANCE, BenVideoDetailActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        i.putExtra("benVideoParams", benVideoParams)
        BaseApplication.INSTANCE!!.startActivity(i)
    }

    override fun openWitnessSubmit() {
        val i = Intent(BaseApplication.INSTANCE, WitnessSubmitActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        BaseApplication.INSTANCE!!.startActivity(i)
    }

    override fun openLiveHome(module_id: String?) {
        val intent = Intent(BaseApplication.INSTANCE, LiveHomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("module_id", module_id)
        BaseApplication.INSTANCE!!.startActivity(intent)
    }
}
