package cn.com.elrotor.mobile.base.customview;

/**
 * The news list's listener that an item view (IView) hands its actions to.
 */
public interface IActionListener {
}
