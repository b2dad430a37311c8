/*
 * Loads one page of accounts for pageNumber through an Rx observable, with BaseObserver routing
 * the answer to onSuccess or onFailure here. onSuccess turns each account into a
 * XinHuNanHaoRecommendItemViewModel and passes the raw bean and the mapped list to
 * notifyResultToListener. A failure goes to loadFail with its message.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.selectfocus

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.xhnnews.api.QxrmtApiInterface
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.beans.QuXianHaoAccountBean
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.XinHuNanHaoRecommendItemViewModel

/** 新湖南号 accounts a page at a time: every account (type "0") or those the user follows ("1"). */
class XinHuNanHaoFocusListModel(listener: IBaseModelListener<List<BaseViewModel>>, isPaging: Boolean, private val type: String) :
    MvvmBaseModel<QuXianHaoAccountBean, List<BaseViewModel>>(isPaging, iBaseModelListener = listener) {

    override suspend fun load() {
        ApixhncloudApi.createService(QxrmtApiInterface::class.java)
            .getAccountList(BaseApplication.sAppId, pageNumber.toString(), type)
            .subscribe(BaseObserver(this, this))
    }

    override fun onSuccess(t: QuXianHaoAccountBean, isFromCache: Boolean) {
        // A missing data object or list gives an empty page, not an error.
        notifyResultToListener(t, t.data?.data.orEmpty().map { account ->
            XinHuNanHaoRecommendItemViewModel().apply {
                id = account.account_id
                name = account.account_name
                avatar = account.avatar
                description = account.description
                mIsFocus.value = account.is_focus
                // The follow flag is stored twice: as a Boolean in mIsFocus, and as "1" or "0"
                // text in focusState.
                focusState.value = if (account.is_focus) "1" else "0"
            }
        }, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        loadFail(e.message)
    }
}
