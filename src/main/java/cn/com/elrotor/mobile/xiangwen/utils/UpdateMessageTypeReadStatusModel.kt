/*
 * Sends a read-status update for messages to the server and hands the result to an
 * IBaseModelListener. Each of the three entry points overwrites all five request fields and then
 * calls refresh(), and load() builds the request from those fields.
 */
package cn.com.elrotor.mobile.xiangwen.utils

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi
import cn.com.elrotor.mobile.xiangwen.api.MessageApiInterface

class UpdateMessageTypeReadStatusModel(val listener: IBaseModelListener<BaseBean>) :
    MvvmBaseModel<BaseBean, BaseBean>(false, null, null, iBaseModelListener = listener) {
    /**
     * Request fields that load() reads. Each entry point assigns all five, so a value from an
     * earlier call never carries into the next request.
     */
    private var messageType: String? = null
    private var readStatus: String? = null
    private var tagType: String? = null
    private var tagTypeId: String? = null
    private var messageId: String? = null
    override suspend fun load() {
        // Besides the five fields, it sends the literal "v2", the app id and the stored
        // oauth_token. The model itself is passed as the observer, so the reply comes back in
        // onSuccess or onFailure.
        TuiGuangApi.createService(MessageApiInterface::class.java).updateMessageTypeReadStatus("v2", BaseApplication.sAppId, SharedPreferencesTools.getUserInfo("oauth_token"), messageType, readStatus, tagType, tagTypeId, messageId).subscribe(BaseObserver(this, this))
    }

    override fun onSuccess(t: BaseBean, isFromCache: Boolean) {
        // Both type parameters are BaseBean, so the same response object goes in as both values.
        notifyResultToListener(t, t, isFromCache)
    }

    override fun onFailure(e: ResponseThrowable) {
        // Only the exception's message is passed on.
        loadFail(e.message)
    }

    fun loadByTagTypeId(tagTypeId: String?){
        // Example: loadByTagTypeId("12") sends messageType "4" and tagTypeId "12", with
        // readStatus, tagType and messageId all null.
        messageType = "4";
        readStatus = null;
        tagType = null;
        this.tagTypeId = tagTypeId
        messageId = null
        refresh()
    }

    /** Marks all messages of a message type read ("1"). */
    fun updateReadStatus(messageType: String?) {
        this.messageType = messageType
        readStatus = "1"
        tagType = null
        tagTypeId = null
        messageId = null
        refresh()
    }

    /** Marks one message read ("1"). */
    fun updateMessageReadStatus(messageId: String?) {
        messageType = null
        readStatus = "1"
        tagType = null
        tagTypeId = null
        this.messageId = messageId
        refresh()
    }
}
