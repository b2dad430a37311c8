/*
 * A news tab that draws NewsIndicatorComposable instead of a hosted fragment view and passes it
 * the selection and lifecycle states. It gets its icons and label from the parent, with
 * useDefaultIcon set to false.
 */
package cn.com.elrotor.splash.mainpage.xhnnavigationitem

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.mobile.xhnnews.main.news.NewsIndicatorComposable
import cn.com.elrotor.splash.mainpage.utils.XhnCloudTabId

class XhnCloudNewsBottomNavigation(label: String) :
    XhnCloudBottomNavigationItem(label, false, XhnCloudTabId.News) {
    @ExperimentalFoundationApi
    @Composable
    override fun Content(
        isSelected: MutableState<Boolean>,
        splashActivityLifecycle: State<Lifecycle.Event>,
    ) {
        // No view builder is passed, so the parent's Content, whose factory uses `!!`, must not
        // run for this tab.
        NewsIndicatorComposable(isSelected, splashActivityLifecycle)
    }
}
