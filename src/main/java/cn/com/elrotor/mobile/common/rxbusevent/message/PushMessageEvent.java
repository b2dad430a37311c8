package cn.com.elrotor.mobile.common.rxbusevent.message;

/**
 * Posted on RxBus when a pushed in-app message arrives; param is the message's JSON.
 */
public class PushMessageEvent {
    public final String param;

    public PushMessageEvent(String param) {
        this.param = param;
    }
}
