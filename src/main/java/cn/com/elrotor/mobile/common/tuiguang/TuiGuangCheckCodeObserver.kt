/*
 * Handles the result of a code-check network request. Both outcomes hide the loading indicator. A
 * success either opens the returned URL at once or shows the promotion dialog.
 */
package cn.com.elrotor.mobile.common.tuiguang

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.utils.CommonTools
import android.util.Log
import kotlin.jvm.internal.Ref

class TuiGuangCheckCodeObserver(
    val code: Ref.ObjectRef<String>
) : MvvmNetworkObserver<TuiGuangBean> {
    override fun onSuccess(data: TuiGuangBean, isFromCache: Boolean) {
        CommonTools.dismissLoading()
        //查询成功，判断继续跳转逻辑
        if (data.data.jumpNow == 1) {
            SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE, data.data.url)
        } else {
            TuiGuangManager.showTuiGuangDialog(code.element, data)
        }
    }

    override fun onFailure(e: ResponseThrowable){
        Log.e("TuiGuangCheckCode", "code check failed: ${e.message}")
        CommonTools.dismissLoading()
    }
}
