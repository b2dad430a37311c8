package cn.com.elrotor.mobile.base.tips;

/**
 * Status pages of a content view (DefaultTipsHelper): loading and error.
 */
public interface TipsHelper {
    /** @param empty true when there is no content yet, so the page covers the content view */
    void showLoading(boolean empty);

    void hideLoading();

    /** Shows the error page with errorMessage (or the offline/error text) and a retry button. */
    void showError(boolean isOffline, String errorMessage);
}
