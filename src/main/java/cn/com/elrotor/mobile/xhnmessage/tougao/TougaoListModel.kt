package cn.com.elrotor.mobile.xhnmessage.tougao

import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnmessage.home.MessageListModel
import cn.com.elrotor.mobile.xhnmessage.tougao.itemview.TougaoViewModel

/** My contributions' (投稿) messages of message type [messageTypeId]. */
class TougaoListModel(listener: IBaseModelListener<List<BaseViewModel>>, messageTypeId: String?) :
    MessageListModel(listener, messageTypeId, ::TougaoViewModel)
