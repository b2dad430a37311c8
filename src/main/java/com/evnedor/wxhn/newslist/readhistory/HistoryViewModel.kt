package com.evnedor.wxhn.newslist.readhistory

import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel

/** The read-history page's list: the stored history as news cards (ReadHistoryModelV2). */
class HistoryViewModel : MvvmBaseViewModel<BaseViewModel>() {
    override fun createModel(): MvvmBaseModel<*, *> = ReadHistoryModelV2(this)
}
