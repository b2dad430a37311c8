/*
 * Switches the bottom navigation whenever the view model's jumpEvent changes. A non-empty route is
 * navigated to with the stored NavController; a positive index also posts a tab event on RxBus
 * after 500 ms. The event is then reset so that the same route can be sent again later.
 */
package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.composables

import android.os.Handler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.splashactivity.SplashViewModel
import cn.com.elrotor.composebase.splashactivity.rxbusevent.JumpToNavigationItemEvent
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.rxbusevent.JumpToNavigationItemPageIndexEvent

@Composable
fun BottomNavigationItemJumpComposable(
    viewModel: SplashViewModel
) {
    //监听jumpEvent状态，执行navigate(jumpEvent.value.route)切换到指定的bottomitem
    LaunchedEffect(viewModel.jumpEvent.value) {
        // LaunchedEffect中的代码块会在每次传入的key参数值发生改变时
        //会取消掉原有的协程任务（如果有），然后构建一个新的协程任务
        if (viewModel.jumpEvent.value.route.isNotEmpty()) {
            // The `!!` throws if navController is still null when a non-empty route arrives, so it
            // must be set before any jump is requested.
            val navController = viewModel.navController!!
            navController.navigate(viewModel.jumpEvent.value.route) {
                // Pops back to the start destination and saves the state of what is popped, so
                // switching items keeps the back stack shallow; restoreState brings that saved
                // state back.
                navController.graph.startDestinationRoute?.let { route ->
                    popUpTo(route) {
                        saveState = true
                    }
                }
                // Stops a second copy of the destination from being stacked when it is already on
                // top.
                launchSingleTop = true
                restoreState = true
            }
            // 需要跳转到页面内的指定页签
            if (viewModel.jumpEvent.value.index > 0) {
                // The event is built now because jumpEvent is reset just below, before the delayed
                // post runs.
                val event = JumpToNavigationItemPageIndexEvent(
                    viewModel.jumpEvent.value.tabId, viewModel.jumpEvent.value.index
                )
                //延迟500毫秒后发送页签索引事件
                Handler().postDelayed({
                    RxBus.getDefault().post(event)
                }, 500)
            }
        }
        //重置跳转事件
        if (viewModel.jumpEvent.value.route != "") {
            // Resetting changes the key, which relaunches the effect once; the route is then
            // empty, so that run does nothing.
            viewModel.jumpEvent.value = JumpToNavigationItemEvent(
                "", ""
            )
        }
    }
}
