/*
 * Runs a splash sequence of composable tasks found through ServiceLoader and turns navigation jump
 * requests into Compose state for the main screen. Tasks with index below 100 are sorted ascending
 * and shown one at a time by currentTaskIndex, and findNextTask moves that index on. Once the
 * privacy agreement is agreed and the index reaches 2, MainScreen is drawn beneath the current
 * task. Jump requests, whether called directly or received over RxBus, are stored in jumpEvent.
 */
package cn.com.elrotor.composebase.splashactivity

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.splashactivity.rxbusevent.JumpToNavigationItemEvent
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.MainScreen
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.composables.BoxComposable
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainComposableFactory
import java.util.ServiceLoader
import kotlin.system.exitProcess

class SplashViewModel : ViewModel() {
    val tag = "SplashViewModel"
    var navController: NavHostController? = null
    val currentTaskIndex = mutableStateOf(0)
    /**
     * Holds the latest jump request as Compose state, so assigning a new event object lets readers
     * recompose.
     */
    val jumpEvent = mutableStateOf(JumpToNavigationItemEvent("", ""))
    var tasks: List<ISplashComposableTask>

    init {

        val taskList = ServiceLoader.load(ISplashComposableTask::class.java).filter {
            // 索引小于100的才做顺序遍历
            it.index < 100
        }

        // 按index从小到大排序
        tasks = taskList.toList().sortedWith { task1: ISplashComposableTask, task2: ISplashComposableTask ->
            task1.index - task2.index
        }
        // Paired with the unregister in onCleared, so the bus drops this instance once the
        // ViewModel is cleared.
        RxBus.getDefault().register(this)
    }

    @Composable
    fun showCurrentComposableTask() {
        // Past the last task nothing is drawn here, and the bounds check keeps tasks[...] from
        // throwing.
        if (currentTaskIndex.value < tasks.size) {
            if (!tasks[currentTaskIndex.value].shouldSkip()) {
                // 执行当前步骤ComposeTask
                BoxComposable(currentTaskIndex.value < 3) {
                    tasks[currentTaskIndex.value].Content(false)
                }
            }
        }
    }

    @SuppressLint("UnrememberedMutableState")
    @Composable
    fun executeCurrentTask() {
        // Keyed on the index, so the check reruns only when the index changes: at index 1 it is
        // false, and at index 2 with the agreement accepted it is true.
        val shouldShowHome by remember(currentTaskIndex.value) {
            mutableStateOf(
                ComposeBaseApplication.sApplication!!.isPrivacyAgreementAgreed() && currentTaskIndex.value >= 2
            )
        }
        Box() {
            if (shouldShowHome) {
                // Declared before the current task, so the Box draws that task on top of
                // MainScreen.
                MainScreen(viewModel = viewModel())
            }
            showCurrentComposableTask()
        }
    }

    @Composable
    fun findNextTask() {
        // Because the effect is keyed on the index, each launch increments it once.
        LaunchedEffect(currentTaskIndex.value) {
            currentTaskIndex.value++
        }
    }

    override fun onCleared() {
        super.onCleared()
        RxBus.getDefault().unregister(this)
    }

    fun isOnFirstTab(): Boolean {
        if (ComposeBaseApplication.sApplication!!.isPrivacyAgreementAgreed()) {
            // If both the route and the first item's title resolve to null, the comparison is
            // true.
            return navController?.currentDestination?.route == mainComposableFactory?.bottomNavigationItems?.get(
                0
            )?.title
        } else {
            // 未同意隐私政策时总是返回true
            return true
        }
    }

    fun jumpToNavigationItem(index: Int, subPageIndex: Int) {
        if (ComposeBaseApplication.sApplication!!.isPrivacyAgreementAgreed()) {
            // Index 0 and out-of-range indexes are ignored: with 4 items, only 1 to 3 produce an
            // event.
            if (index >= mainComposableFactory!!.bottomNavigationItems.size || index == 0) {
                return
            } else {
                jumpEvent.value = JumpToNavigationItemEvent(
                    screenId = mainComposableFactory!!.bottomNavigationItems[index].tabId,
                    title = mainComposableFactory!!.bottomNavigationItems[index].title,
                    subPageIndex = subPageIndex
                )

            }
        }
    }


    @Subscribe
    fun onJumpToNavigationItem(jumpToNavigationItemEvent: JumpToNavigationItemEvent) {
        if (ComposeBaseApplication.sApplication!!.isPrivacyAgreementAgreed()) {
            // The event is stored only when some bottom item's title matches it. Duplicate titles
            // assign the same event again.
            mainComposableFactory?.bottomNavigationItems?.forEach { item ->
                if (item.title == jumpToNavigationItemEvent.title) {
                    jumpEvent.value = jumpToNavigationItemEvent
                }
            }
        }
    }

    fun exitApp() {
        // Ends the process with status 0 at once, so onCleared does not run.
        exitProcess(0)
    }
}
