/*
 * Base for a main page built from bottom navigation tabs and dialog popup tasks. Construction
 * fills both observable lists from the subclass factories, then calls initialize. A new splash
 * activity event triggers reload, and an app config event rebuilds the tab list only when it
 * changed.
 */
package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory

import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import cn.com.elrotor.composebase.network.base.KotlinCoroutineBaseNetworkApi
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.splashactivity.rxbusevent.NewSplashActivityEvent
import cn.com.elrotor.composebase.utils.modalbottomsheet.ModalBottomSheetStateV2
import com.google.gson.Gson

abstract class MainComposableFactory {

    @Composable
    open fun BottomSheetComposable(bottomSheetStateV2: ModalBottomSheetStateV2) {
    }

    /**
     * Snapshot lists, so composables that read them recompose when items are added or removed.
     */
    val bottomNavigationItems = SnapshotStateList<BottomNavigationItem>()
    val dialogPopupTasks = SnapshotStateList<DialogPopupTask>()

    abstract fun getNetworkApi(): KotlinCoroutineBaseNetworkApi
    abstract fun createDialogPopupTasks(): List<DialogPopupTask>
    abstract fun createNavigationItems(): List<BottomNavigationItem>
    abstract fun reload()
    abstract fun initialize()

    init {
        bottomNavigationItems.addAll(createNavigationItems())
        dialogPopupTasks.addAll(createDialogPopupTasks())
        initialize()
    }

    @Subscribe
    fun onNewSplashActivity(event: NewSplashActivityEvent) {
        reload()
    }

    @Subscribe
    fun onAppConfigFinish(event: AppConfigFinishEvent) {
        // 适配App配置接口有修改而需要动态刷新底部Tab栏列表的情况
        val newItems = createNavigationItems()
        val oldItems = bottomNavigationItems
        // Compares old and new tabs by their Gson serialization, so the list is cleared and
        // refilled only when some serialized field differs; an identical config leaves the list
        // and its readers untouched.
        val oldJson = Gson().toJson(oldItems)
        val newJson = Gson().toJson(newItems)
        if (oldJson != newJson) {
            bottomNavigationItems.clear()
            bottomNavigationItems.addAll(newItems)
        }
    }

    open fun isSwipeEnabled(): Boolean {
        return false
    }

    /**
     * Matches the route against each item's title, not its tabId, returning the first match, or
     * null when nothing matches or the route is null.
     */
    fun findItemByRoute(currentRoute: String?): BottomNavigationItem? {
        for (item in bottomNavigationItems) {
            if (item.title == currentRoute) {
                return item
            }
        }
        return null
    }
}
