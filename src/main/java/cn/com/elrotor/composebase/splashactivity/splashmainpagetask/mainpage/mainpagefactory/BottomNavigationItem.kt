/*
 * Describes one bottom navigation tab by id, title and H5 flag, with composable content, label and
 * icon builders that all read a selection state.
 */
package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle

/**
 * 这里用一个Item 来桥接Xml和Compose
 */
abstract class BottomNavigationItem(val tabId: String, open val title: String, open val isH5: Boolean) {

    /**
     * @param lifecycleEvent 给Content提供的父容器生命周期，下级容器可依據生命周期來恢復 自己的狀態
     */
    @Composable
    abstract fun Content(
        isSelected: MutableState<Boolean>,
        lifecycleEvent: State<Lifecycle.Event>
    )

    /**
     * Returns a composable lambda instead of being composable itself, so callers can pass it on as
     * a slot.
     */
    abstract fun labelContent(isSelected: MutableState<Boolean>): @Composable () -> Unit

    abstract fun iconContent(isSelected: MutableState<Boolean>): @Composable () -> Unit

    /**
     * !!!!!!important 记得在切换导航Item 时调用 setSelected(false)
     */
    abstract fun setSelected(isSelected: Boolean)
}
