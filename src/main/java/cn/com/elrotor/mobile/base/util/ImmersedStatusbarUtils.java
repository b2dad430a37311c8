/*
 * Sets up edge-to-edge system bars for an activity and can pad a header view so its content sits
 * below the status bar. Every entry point that changes the window goes through init. init clears
 * the translucent-bar flags, builds the system UI visibility flags, makes the status bar
 * transparent and, on Android O and later, may recolour the navigation bar. setStatusBar then
 * applies the top padding to the given view. The fragment variant only pads and leaves the window
 * alone.
 */
package cn.com.elrotor.mobile.base.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

/**
 * Why:沉浸式状态栏工具类
 */
public class ImmersedStatusbarUtils {
    public static void init(Activity activity, boolean isLight, boolean expandViewToSystemBar, boolean isNavigationBarBlack) {
        if (null == activity) {
            return;
        }

        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        int systemVersion = Build.VERSION.SDK_INT;
        // setStatusBarColor has no visible effect while FLAG_TRANSLUCENT_STATUS is set, so both
        // translucent flags are cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//去掉半透明状态栏和导航栏标志

        // LAYOUT_FULLSCREEN and LAYOUT_STABLE let content draw under the status bar.
        // isNavigationBarBlack adds LAYOUT_HIDE_NAVIGATION and expandViewToSystemBar adds
        // LIGHT_NAVIGATION_BAR, both only on O and later. For example, init(a, true, true, false)
        // on O gives LIGHT_STATUS_BAR | LIGHT_NAVIGATION_BAR | LAYOUT_FULLSCREEN | LAYOUT_STABLE.
        int setupBarFlag = (isLight ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0)
                | (isNavigationBarBlack && systemVersion >= Build.VERSION_CODES.O ? View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION : 0)
                | (expandViewToSystemBar && systemVersion >= Build.VERSION_CODES.O ? View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : 0)
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(setupBarFlag);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//该Flag表示该Window需要负责绘制状态栏。也就是当我们设置背景颜色时候可以看到头顶上方的状态栏颜色也发生了改变
        window.setStatusBarColor(Color.TRANSPARENT);
        // The navigation bar becomes transparent when isNavigationBarBlack is true and white
        // otherwise, but only when both the expand flag and the version check pass.
        if (expandViewToSystemBar && systemVersion >= Build.VERSION_CODES.O) {
            window.setNavigationBarColor(isNavigationBarBlack ? Color.TRANSPARENT : Color.WHITE);
        }
    }

    /**
     * isLight is passed as both the light-status flag and the expand flag. On O and later, a light
     * status bar therefore also gets a white, light navigation bar.
     */
    public static void initAfterSetContentView(final Activity activity, boolean isLight) {
        init(activity, isLight, isLight, false);
    }

    /**
     * isFullScreen is forwarded in the isNavigationBarBlack position, and the final false means
     * the view always gets the full status-bar padding.
     */
    public static void initAfterSetContentViewForActivity(final Activity activity, boolean isLight, boolean isFullScreen, @Nullable final View topMarginView) {
        initAfterSetContentViewForActivity(activity, isLight, isFullScreen, topMarginView, false);
    }

    /**
     * The view's top padding becomes the status-bar height, or 0 when isFullScreen is true. Left,
     * right and bottom padding are reset to 0. Nothing happens if the activity or the view is
     * null.
     */
    private static void setStatusBar(final Activity activity, @Nullable final View topMarginView, boolean isFullScreen) {
        if (null != activity && null != topMarginView) {
            int paddingTopPx = 0;
            if (!isFullScreen) {
                paddingTopPx = Tools.getStatusBarHeight(activity);
            }

            topMarginView.setPadding(0, paddingTopPx, 0, 0);
        }
    }

    /**
     * Here expandViewToSystemBar only decides the padding, acting as setStatusBar's isFullScreen.
     * init receives isLight as its own expand flag.
     */
    public static void initAfterSetContentView(final Activity activity, boolean isLight, boolean isNavigationBarBlack, boolean expandViewToSystemBar, @Nullable final View topMarginView) {
        init(activity, isLight, isLight, isNavigationBarBlack);
        setStatusBar(activity, topMarginView, expandViewToSystemBar);
    }

    /**
     * This behaves the same as the five-argument initAfterSetContentView; only the order of the
     * parameters differs.
     */
    public static void initAfterSetContentViewForActivity(final Activity activity, boolean isLight, boolean isNavigationBarBlack, @Nullable final View topMarginView, boolean expandViewToSystemBar) {
        init(activity, isLight, isLight, isNavigationBarBlack);
        ImmersedStatusbarUtils.setStatusBar(activity, topMarginView, expandViewToSystemBar);
    }

    /**
     * Only pads topMarginView below the status bar; no window flags or colours are changed.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void initAfterSetContentViewForFragment(final Activity activity, @Nullable final View topMarginView) {
        setStatusBar(activity, topMarginView, false);
    }
}
