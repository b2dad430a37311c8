/*
 * Adapts an MvvmNetworkObserver result to a BaseCallbackInterface. Success forwards the bean.
 * Failure wraps the error code and message in a new BaseBean. onFinish follows either outcome.
 */
package com.example.benshipin.netModel

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface

class AddComplaintObserver(val callback: BaseCallbackInterface<BaseBean>) : MvvmNetworkObserver<BaseBean> {
    override fun onSuccess(t: BaseBean?, isFromCache: Boolean) {
        callback.onSuccess(t)
        callback.onFinish()
    }

    override fun onFailure(e: ResponseThrowable?) {
        // A null ResponseThrowable skips onFailure, so the callback sees only onFinish.
        e?.let {
            val baseBean = BaseBean(it.code, 0, e.message)
            callback.onFailure(baseBean)
        }
        callback.onFinish()
    }

}
