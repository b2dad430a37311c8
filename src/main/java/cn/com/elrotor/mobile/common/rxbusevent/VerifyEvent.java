package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * Posted on RxBus when the captcha page was passed: its ticket and random string go with the
 * SMS-code request.
 */
public class VerifyEvent {
    public String ticket;
    public String randStr;

    public VerifyEvent(String ticket, String randStr) {
        this.ticket = ticket;
        this.randStr = randStr;
    }
}
