/*
 * Static helpers that send a message through MessageUtil and pass read-status updates to one
 * shared UpdateMessageTypeReadStatusModel. The model is built once when the class loads and is
 * wired to the class's listener, so every update method uses that same instance. Neither listener
 * callback changes any state here, so callers get no result back. Callers need no setup before
 * calling these methods.
 */
package cn.com.elrotor.mobile.xhnmessage.home.utils;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.mvvm.model.PagingResult;
import cn.com.elrotor.mobile.common.message.MessageUtil;
import cn.com.elrotor.mobile.xiangwen.utils.UpdateMessageTypeReadStatusModel;

public class MessageTypeUtil {
    public final static String typeCode = "5";
    public static UpdateMessageTypeReadStatusModel readStatusModel;

    /**
     * 发送消息
     *
     * @param msgContent 消息正文内容
     */
    public static void sendMessage(String msgContent, String id, String columnId) {
        MessageUtil.sendMessage(msgContent, "", id, columnId, false);
    }

    public static IBaseModelListener<BaseBean> listener = new IBaseModelListener<BaseBean>() {

        @Override
        public void onLoadFinish(MvvmBaseModel model, BaseBean msg,
                                 PagingResult... pagingResult) {
        }

        @Override
        public void onLoadFail(MvvmBaseModel model, BaseBean msg,
                               PagingResult... pagingResult) {
            if (msg != null)
                msg.toString();
        }
    };

    static {
        // This must stay below the listener field. Java runs static initializers in source order,
        // so moving this block above that field would hand the model a null listener.
        readStatusModel = new UpdateMessageTypeReadStatusModel(listener);
    }

    //更新已读状态
    public static void updateReadStatus(String type) {
        readStatusModel.updateReadStatus(type);
    }

    //一条消息已读
    public static void updateMessageReadStatus(String messageId) {
        readStatusModel.updateMessageReadStatus(messageId);
    }

    //推送打开的消息(按 tag 类型)已读
    public static void handleMessageTag(String tagTypeId) {
        readStatusModel.loadByTagTypeId(tagTypeId);
    }

}
