package cn.com.elrotor.mobile.base.customview;

/**
 * An item view of a news list: it draws its model and follows its page's lifecycle (resumed,
 * paused, destroyed); actions it reports go to the list's listener.
 */
public interface IView<T extends BaseViewModel> {
    void setData(T data);

    void onResume();

    void onPause();

    void onDestroy();

    void setActionListener(IActionListener actionListener);

    /** The list's display style for this item. */
    void setStyle(int style);
}
