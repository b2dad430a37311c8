/*
 * Helpers for fragments declared in XML. inflateContainer builds a parentless
 * FragmentContainerView from a layout, and findFirstChildFragment returns the fragment owning the
 * container's first child view, or null when the container is empty.
 */
package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.interoperability

import android.content.Context
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.findFragment

object XmlInstantiateFragmentView {

    /**
     * @param containerView fragment 容器
     * @return 容器内部的第一个子fragment
     */
    fun findFirstChildFragment(containerView: FragmentContainerView): Fragment? {
        if (containerView.childCount > 0) {
            val frameLayout = containerView.getChildAt(0)
            return frameLayout.findFragment<Fragment>()
        } else {
            return null
        }
    }

    fun inflateContainer(ctx: Context, layoutId: Int): FragmentContainerView {
        // The layout's root must be a FragmentContainerView, or the cast throws.
        return (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(layoutId, null, false) as FragmentContainerView
    }
}
