package cn.com.elrotor.mobile.xhnmedia.witness.detail.zan

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools

/** Likes a witness video through WitnessZanModel; a like the server takes is remembered on the device. */
object WitnessZanUtil {
    @JvmStatic
    fun zan(witnessId: String?) {
        WitnessZanModel(object : IBaseModelListener<BaseBean> {
            override fun onLoadFinish(model: MvvmBaseModel<*, *>?, data: BaseBean?, vararg pagingResult: PagingResult?) {
                if (data?.statecode == 1) SharedPreferencesTools.setNewsZan(witnessId)
            }

            override fun onLoadFail(model: MvvmBaseModel<*, *>?, errorBean: BaseBean?, vararg pagingResult: PagingResult?) {}
        }).requestZan(witnessId)
    }

    /** Whether this device liked the witness already. */
    @JvmStatic
    fun isZan(witnessId: String?): Boolean = SharedPreferencesTools.isNewsZan(witnessId)
}
