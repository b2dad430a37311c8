/*
 * A bottom-navigation tab that shows a view made by the given builder inside Compose. It passes
 * tab selection and activity lifecycle on to the fragment behind that view as user-visible hints.
 * Content embeds the view and keeps a reference to it. Each time the selection or the lifecycle
 * event changes, it finds the fragment and sends a true or false hint, with lifecycleEvent
 * stopping repeats. Icon and label drawing go to the splash service loaded when the item is built.
 */
package cn.com.elrotor.splash.mainpage.xhnnavigationitem

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.app_for_xhn_cloud.R
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.composables.VocAndroidView
import cn.com.elrotor.composebase.splashactivity.ISplashService
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.interoperability.FragmentView
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.interoperability.XmlInstantiateFragmentView
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.BottomNavigationItem
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.splash.mainpage.utils.XhnCloudTabId
import cn.com.elrotor.splash.mainpage.utils.focusIcons
import cn.com.elrotor.splash.mainpage.utils.lottieFiles
import cn.com.elrotor.splash.mainpage.utils.normalIcons

open class XhnCloudBottomNavigationItem(
    label: String,
    useDefaultIcon: Boolean,
    tabId: XhnCloudTabId,
    fragmentViewBuilder: ((Context) -> View)? = null,
) : BottomNavigationItem(tabId.value, label, useDefaultIcon) {
    /**
     * Keeps the constructor's tabId, which is not a property itself, so iconContent can look up
     * its resources.
     */
    val tabId2 = tabId
    /**
     * Must be non-null by the time Content runs, because its factory calls it with `!!`.
     */
    val viewFactory = fragmentViewBuilder
    val splashService = VocServiceLoader.load(ISplashService::class.java)
    /**
     * The last hint sent to the fragment; starting at ON_ANY makes the first pause or resume
     * always send one.
     */
    var lifecycleEvent = Lifecycle.Event.ON_ANY

    @Composable
    override fun Content(
        isSelected: MutableState<Boolean>,
        splashActivityLifecycle: State<Lifecycle.Event>,
    ) {
        val context = LocalContext.current
        // Placeholder until update supplies the real view; if the effect runs while this plain
        // View is still held, no fragment is found and it returns.
        var view: View = remember { View(context) }
        VocAndroidView(
            factory = {
                viewFactory!!(it)
            },
            modifier = Modifier.fillMaxSize(),
            update = {
                view = it
            }
        )
        // Restarts whenever the selection or the activity lifecycle event changes.
        LaunchedEffect(isSelected.value, splashActivityLifecycle.value) {
            val fragment = when (view) {
                is FragmentView -> (view as FragmentView).fragment
                is FragmentContainerView -> XmlInstantiateFragmentView.findFirstChildFragment(view as FragmentContainerView)
                else -> null
            } ?: return@LaunchedEffect
            if (splashActivityLifecycle.value == Lifecycle.Event.ON_DESTROY) {
                fragment.onDestroy()
            } else if (!(isSelected.value && splashActivityLifecycle.value == Lifecycle.Event.ON_RESUME)) {
                // A selected tab in any event other than pause or resume, such as ON_START or
                // ON_STOP, keeps its current hint.
                if (isSelected.value && splashActivityLifecycle.value != Lifecycle.Event.ON_PAUSE) {
                    return@LaunchedEffect
                }
                // Reached when unselected, or when selected during ON_PAUSE. For example, an
                // unselected tab at ON_RESUME gets false once, and later recompositions skip it.
                if (lifecycleEvent != Lifecycle.Event.ON_PAUSE) {
                    fragment.setUserVisibleHint(false)
                    lifecycleEvent = Lifecycle.Event.ON_PAUSE
                }
            } else {
                // Selected and resumed: the true hint is sent only if the last one sent was not
                // already a resume.
                if (lifecycleEvent != Lifecycle.Event.ON_RESUME) {
                    fragment.setUserVisibleHint(true)
                    lifecycleEvent = Lifecycle.Event.ON_RESUME
                }
            }
        }
    }

    /**
     * When isBenShiPin is true, focusedIcon is -1 and the tab's Lottie file is passed. When it is
     * false, the focus icon is passed with no Lottie file.
     */
    override fun iconContent(isSelected: MutableState<Boolean>): @Composable () -> Unit {
        return splashService.bottomIconContent(
            isSelected = isSelected,
            title = tabId2.value,
            focusedIcon = if (BaseApplication.INSTANCE!!.resources.getBoolean(R.bool.isBenShiPin)) -1 else focusIcons[tabId2]!!,
            normalIcon = normalIcons[tabId2]!!,
            lottieFile = if (BaseApplication.INSTANCE!!.resources.getBoolean(R.bool.isBenShiPin)) lottieFiles[tabId2]!! else null,
        )
    }

    override fun labelContent(isSelected: MutableState<Boolean>): @Composable () -> Unit {
        return splashService.bottomLabelContent(isSelected, title)
    }

    override fun setSelected(isSelected: Boolean) {
        // Nothing changes on selection for this item.
    }
}
