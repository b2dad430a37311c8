/*
 * Walks the manager's fragments from the end of its list back, skipping any that are not added,
 * visible and user-visible. For each, it recurses into the child manager, then asks the fragment
 * if it is a FragmentBackHandler, then pops one child back-stack entry. The first step that takes
 * the press ends the walk.
 */
package cn.com.elrotor.mobile.base.fragment.fragmentbackhandler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Hands the back press to the visible fragments (FragmentBackHandler), the innermost first, then
 * pops a child back stack.
 */
public class BackHandlerHelper {

    /** @return true when a fragment took the press */
    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    public static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment.isAdded() && fragment.isVisible() && fragment.getUserVisibleHint()) {
                FragmentManager children = fragment.getChildFragmentManager();
                if (handleBackPress(children)) {
                    return true;
                }
                if (fragment instanceof FragmentBackHandler && ((FragmentBackHandler) fragment).onBackPressed()) {
                    return true;
                }
                // Reached only when neither a child nor the fragment took the press.
                if (children.getBackStackEntryCount() > 0) {
                    children.popBackStack();
                    return true;
                }
            }
        }
        return false;
    }
}
