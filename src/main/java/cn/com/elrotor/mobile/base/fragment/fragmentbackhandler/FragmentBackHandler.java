package cn.com.elrotor.mobile.base.fragment.fragmentbackhandler;

/**
 * A fragment that wants the back press first.
 */
public interface FragmentBackHandler {
    /** @return true when the fragment handled the press */
    boolean onBackPressed();
}
