/*
 * Hosts the subclass's composable Content() inside a ComposeView wrapped in ThemeWrapper, and
 * exposes a status that Compose can observe, driven by the fragment lifecycle and by ViewPager
 * page selection. onPause always sets ON_PAUSED. onResume sets ON_RESUMED only when this fragment
 * and every ancestor are resumed and user-visible. onPageSelected sets ON_RESUMED for whatever
 * position is selected.
 */
package cn.com.elrotor.composebase.newslist.basenewslist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.theme.ThemeWrapper

/**
 * 新闻列表Fragment的父类，子类通过Content()定义布局
 */
abstract class BaseNewsListComposableFragment : Fragment(),ViewPager.OnPageChangeListener {
    /**
     * Walks up the parent chain and returns true only if this fragment and every ancestor have
     * userVisibleHint set and are resumed; the first fragment that fails gives false. The !! is
     * only ever applied to this fragment or to a parent already checked as non-null.
     */
    fun isUserVisible(): Boolean {
        var fragment: Fragment? = this
        while (true) {
            if (fragment!!.userVisibleHint && fragment.isResumed) {
                if (fragment.parentFragment != null) {
                    fragment = fragment.parentFragment
                    continue
                } else
                    return true
            } else
                return false
        }
    }

    /**
     * Starts at ON_CREATE; because it is Compose state, any composable that reads it recomposes
     * when the lifecycle or paging callbacks change it.
     */
    val status = mutableStateOf(ComposableStatus.ON_CREATE)
    abstract fun getFragmentTag(): String

    @Composable
    abstract fun Content()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val root = ComposeView(ctx).apply {
            // Dispose the composition when the view tree's lifecycle is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ThemeWrapper{
                    // The fragment's Content(), not the ComposeView's own (which would draw this again).
                    this@BaseNewsListComposableFragment.Content()
                }
            }
        }
        return root
    }

    override fun onPause() {
        super.onPause()
        status.value = ComposableStatus.ON_PAUSED
        getFragmentTag()
        this.toString()
    }

    override fun onResume() {
        super.onResume()
        getFragmentTag()
        this.toString()
        if (isUserVisible()) {
            getFragmentTag()
            this.isVisible
            this.toString()
            status.value = ComposableStatus.ON_RESUMED
        }
    }
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        status.value = ComposableStatus.ON_RESUMED
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Clears the bundle after the superclass has written to it, so a recreated fragment receives
     * no saved entries, including the superclass's.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }
}
