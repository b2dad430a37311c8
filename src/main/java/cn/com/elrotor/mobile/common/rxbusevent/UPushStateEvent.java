package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * Posted on RxBus when push registration gives this device a token.
 */
public class UPushStateEvent {
    public final String deviceToken;

    public UPushStateEvent(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
