package cn.com.elrotor.mobile.base.tips;

/**
 * Shows the state pages of a content view: loading and error.
 */
public interface TipsHelper {
    /** Shows the loading page over the content when firstPage (nothing shown yet). */
    void showLoading(boolean firstPage);

    void hideLoading();

    /** Shows the error page (tap to retry) when firstPage, otherwise only the message. */
    void showError(boolean firstPage, String message);
}
