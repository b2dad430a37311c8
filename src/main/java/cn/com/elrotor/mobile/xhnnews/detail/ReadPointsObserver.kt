/*
 * Receives a numeric read-time value from an RxJava Single and, on success, records that reading
 * points were submitted for the activity's news item. The activity's read status is set, and a
 * boolean preference keyed by prefix plus newsId is stored as true. A points request is then sent
 * with the activity's class and news ids.
 */
package cn.com.elrotor.mobile.xhnnews.detail

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.PointsApiUtil
import cn.com.elrotor.mobile.common.basicdata.usergrow.utils.ReadStatus

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.Objects

class ReadPointsObserver constructor(
    private val prefix: String,
    private val activity: NewsDetailActivity
) : SingleObserver<Any> {

    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(value: Any) {
        // The emitted value must be a Number, or this cast throws ClassCastException.
        submitReadPoints((value as Number).toLong())
    }


    private fun submitReadPoints(readSecond: Long) {
        val newsId: String? = activity.newsId
        //标记已提交阅读积分并调用积分API接口
        activity.readStatus = ReadStatus.POINTS_SUBMITTED
        // The key joins prefix and newsId, so each prefix marks each news item separately.
        SharedPreferencesTools.setCommonDataBoolean(prefix + activity.newsId, true)
        PointsApiUtil.requestPoints(
            AppPointsInfo.ruleIdShare,
            classId = activity.classId,
            newsId = activity.newsId
        )
    }

    override fun onError(e: Throwable) {
        val cause = e.cause
        e.message
        Objects.toString(cause)
    }

}
