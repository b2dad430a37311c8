package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * Posted on RxBus when what the user follows changed and the follow lists should reload; type says
 * which list (1: the content themes).
 */
public class FocusRefreshEvent {
    public final int type;

    public FocusRefreshEvent(int type) {
        this.type = type;
    }
}
