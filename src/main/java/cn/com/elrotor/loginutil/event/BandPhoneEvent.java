package cn.com.elrotor.loginutil.event;

/**
 * Posted on RxBus when a phone number was bound to a third-party sign-in (success).
 */
public class BandPhoneEvent {
    public boolean success;
}
