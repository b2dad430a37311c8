package cn.com.elrotor.mobile.common.router.loginutil;

/**
 * RxBus event: a page's back button was pressed and the page that shows it should go back.
 */
public class BackEvent {
    public boolean back;
}
