/*
 * Finishes a points award when its timer emits. It first marks the given preference key true, so
 * takeActionForPoints skips that share later, and then requests points for
 * AppPointsInfo.RULE_ID_COMMENT.
 */
package com.elrotor.xhn.social_sdk_library

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.PointsApiUtil

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class TakeActionForPointsObserver constructor(val key:String):SingleObserver<Long> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onSuccess(aLong: Long) {
        SharedPreferencesTools.setCommonDataBoolean(key, true)
        PointsApiUtil.requestPoints(AppPointsInfo.RULE_ID_COMMENT)
    }

    override fun onError(e: Throwable) {
        val t=e.cause;
        e.message;
        t.toString();

    }
}
