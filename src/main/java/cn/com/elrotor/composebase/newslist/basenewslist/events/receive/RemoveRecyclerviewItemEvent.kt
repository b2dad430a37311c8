package cn.com.elrotor.composebase.newslist.basenewslist.events.receive

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel

/** Posted on RxBus to take one item (e.g. one marked "not interested") out of the news list in front. */
class RemoveRecyclerviewItemEvent(val baseViewModel: BaseComposableModel?)
