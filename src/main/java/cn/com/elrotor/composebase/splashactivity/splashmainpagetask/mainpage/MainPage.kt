/*
 * Builds the main screen shown after splash: a Scaffold whose bottom bar lists tabs from a factory
 * found through VocServiceLoader, and whose body hosts a NavHost with one route per tab.
 * MainScreen stores a remembered NavHostController in the SplashViewModel, and both the bar and
 * the NavHost read that controller's back stack. The current route therefore decides which tab is
 * highlighted and which tab content gets a true selected flag. Once the splash tasks are finished,
 * the factory's dialog popup tasks are drawn over the tab content and the system navigation bar
 * turns white. A ForegroundManager listener toggles a loading flag that those popups receive.
 */
package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.BottomNavigationDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.createGraph
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.composables.observeAsState
import cn.com.elrotor.composebase.dimen.visionValue
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.splashactivity.SplashViewModel
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.isMainPageHidden
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.composables.BottomNavigationItemJumpComposable
import cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.mainpagefactory.MainComposableFactory
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * Resolved once when the file is first used. It is nullable, and every use below dereferences it
 * with !!, so composing the screen throws if no implementation was loaded.
 */
val mainComposableFactory: MainComposableFactory? = VocServiceLoader.load(MainComposableFactory::class.java)

@Composable
fun MainScreen(viewModel: SplashViewModel) {
    // True while currentTaskIndex still points at a task. With 3 tasks, indexes 0 to 2 give true
    // and 3 gives false. The false case means the splash tasks are done, and it enables the white
    // navigation bar and the popup tasks.
    val isShowEdit = remember { derivedStateOf { viewModel.currentTaskIndex.value <= viewModel.tasks.size - 1 } }
    // Starts true and is later set only by the foreground listener at the bottom of this function.
    val isLoading = remember { mutableStateOf(true) }
    val owner = LocalLifecycleOwner.current
    val lifecycleState = owner.lifecycle.observeAsState()
    //初始化导航控制器
    viewModel.navController = rememberNavController()
    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful composition while the tasks are finished, so the bar
    // colour is reapplied on each recomposition.
    if (!isShowEdit.value) {
        SideEffect {
            systemUiController.setNavigationBarColor(color = Color.White.copy(alpha = 1f), darkIcons = true)
        }
    }

    // 全面屏
    ProvideWindowInsets {
        Surface(
            modifier = Modifier
                .navigationBarsPadding()//只对下方导航栏布局，不对上方起效
        ) {
            Scaffold(
                bottomBar = {
                    bottomNavigationBarOf(viewModel)
                }
            ) {
                // Keeps the tab content above the bottom bar by using the padding the Scaffold
                // reports for it.
                Column(modifier = Modifier.padding(bottom = it.calculateBottomPadding())) {
                    // Navigation reads bottomNavigationItems[0] as its start route, so it is only
                    // composed when the factory lists at least one tab.
                    if (mainComposableFactory!!.bottomNavigationItems.size > 0) {
                        Box {
                            Navigation(viewModel.navController!!)

                            //显示未完成的任务popup（优先级最高）
                            if (!isShowEdit.value) {
                                // Each popup task receives the lifecycle state and the isLoading
                                // flag, so it can react to lifecycle changes and to foreground or
                                // background switches.
                                mainComposableFactory.dialogPopupTasks.forEach { task ->
                                    task.DialogPopupTask(lifecycleState, isLoading)
                                }
                            }
                        }
                    }
                }

                // Composed after the Column in the same Scaffold content slot, and it receives the
                // whole view model.
                BottomNavigationItemJumpComposable(viewModel)
            }
        }
    }
    val context = LocalContext.current
    //监听前后台切换
    DisposableEffect(context) {
        val listener = object : ForegroundManager.Listener {
            override fun onBecameForeground() {
                isLoading.value = true
            }

            override fun onBecameBackground() {
                isLoading.value = false
            }
        }
        ForegroundManager.getInstance().addListener(listener)
        // Removing the listener on dispose stops it from writing into the state of a screen that
        // has left composition.
        onDispose { ForegroundManager.getInstance().removeListener(listener) }
    }
}

@Composable
private fun bottomNavigationBarOf(viewModel: SplashViewModel) {
    // Relies on MainScreen having already assigned navController during this composition;
    // otherwise the !! throws.
    BottomNavigationBar(viewModel.navController!!)
}

/**
 * 选择tab
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun Navigation(navController: NavHostController) {
    val owner = LocalLifecycleOwner.current
    val lifecycleState = owner.lifecycle.observeAsState()
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Not remembered, so a new derived state is created on every recomposition; the lint warning
    // for this is suppressed above.
    val selectIndex = derivedStateOf {
        navBackStackEntry?.destination?.route
    }
    // Rebuilt on every composition, with one flag per tab in the same order as
    // bottomNavigationItems, so selectedList[index] matches the tab at that index. For example, on
    // the second tab's route with the main page visible, the list is false, true, false for three
    // tabs. While the main page is hidden, every flag is false.
    val selectedList = ArrayList<MutableState<Boolean>>().apply {
        mainComposableFactory!!.bottomNavigationItems.forEach {
            add(mutableStateOf(selectIndex.value == it.title && !isMainPageHidden.value))
        }
    }

    // Tab titles double as route names, and the first tab's title is the start destination.
    NavHost(
        navController = navController,
        //设置开始展示的导航，默认展示第一个
        graph = navController.createGraph(startDestination = mainComposableFactory!!.bottomNavigationItems[0].title) {
            mainComposableFactory!!.bottomNavigationItems.forEachIndexed { index, screen ->
                composable(screen.title) {
                    // Stops the application's video player each time a tab destination is
                    // composed, before its content is drawn.
                    ComposeBaseApplication.sApplication!!.stopVideoPlayer()
                    screen.Content(selectedList[index], lifecycleState)
                }
            }
        },
        modifier = Modifier.background(Color.White)
    )
}

/**
 * The bar height in the units that visionValue converts; each item's 3-unit top spacer is drawn
 * inside this height.
 */
const val bottomBarHeight = 41

@Composable
fun BottomNavigationBar(navController: NavController) {
    // Surface相当于 androidx.compose.material.surface 样式 background 类似
    Surface(
        color = Color.White,
        contentColor = Color.White,
        elevation = BottomNavigationDefaults.Elevation
    ) {
        //容器内 左右平分
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(visionValue(bottomBarHeight))
                .selectableGroup(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Reading the back stack as state makes the Row recompose after each navigation, which
            // moves the highlight.
            val navBackStackEntry by navController.currentBackStackEntryAsState()
            val currentRoute = navBackStackEntry?.destination?.route
            mainComposableFactory!!.bottomNavigationItems.forEach { tabTitle ->
                val iconContent = tabTitle.iconContent(mutableStateOf(currentRoute == tabTitle.title))
                val labelContent = tabTitle.labelContent(mutableStateOf(currentRoute == tabTitle.title))
                // setSelected receives true only when the tapped tab is already current. In
                // navigate, tabs A (start), B and C with stack A,B: tapping C pops back to A,
                // saving B's state, then pushes C, giving A,C. Tapping C again adds no copy
                // because of launchSingleTop, and returning to B restores its saved state.
                VocBottomNavigationItem(
                    //设置选中索引
                    selected = currentRoute == tabTitle.title,
                    //item 点击处理
                    onClick = {
                        tabTitle.setSelected(currentRoute == tabTitle.title)
                        navController.navigate(tabTitle.title) {
                            // 1. 入栈优化 pop到开始目的地，
                            // 以避免选择标签后在后堆栈上堆积大量目的地
                            navController.graph.startDestinationRoute?.let { route ->
                                popUpTo(route) {
                                    //保存被弹出的目的地的状态
                                    saveState = true
                                }
                            }

                            // 2.避免在底部导航重选同一项目时产生多个相同的目的地副本
                            launchSingleTop = true

                            // 3.恢复先前保存的状态
                            restoreState = true
                        }
                    },
                    //选中图标
                    icon = iconContent,
                    label = labelContent,
                    alwaysShowLabel = true,  //始终显示tab 名字
                    selectedContentColor = Color.Black,
                    unselectedContentColor = Color.Black.copy(alpha = 0.4f) //未选中的颜色
                )
            }
        }
    }
}

/**
 * A Material Design bottom navigation item used in [BottomNavigationBar].
 *
 * @param selected 该 item 现在是否被选
 * @param onClick 调用哪个 item 被点击
 * @param icon 这个 item 的图标
 * @param modifier [Modifier] 应用到这个选项
 * @param enabled 只有在 enabled 时才控制 [Box] 对点击/按键输入有反应
 * @param label 标识符
 * @param interactionSource [MutableInteractionSource] 表示这个的流 [Box]，默认使用记住的新实例
 * @param selectedContentColor 标签和图标被选中时使用的颜色，默认使用 LocalContentColor
 * @param unselectedContentColor 默认为 selectedContentColor 加上 ContentAlpha.medium 的透明度
 */
@Composable
fun RowScope.VocBottomNavigationItem(
    selected: Boolean,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: @Composable (() -> Unit)? = null,
    alwaysShowLabel: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    selectedContentColor: Color = LocalContentColor.current,
    unselectedContentColor: Color = selectedContentColor.copy(alpha = ContentAlpha.medium)

) {
    // A non-null label is wrapped so it draws in the centred caption style; a null label stays
    // null, and nothing is drawn under the icon.
    val styledLabel: @Composable (() -> Unit)? = label?.let {
        @Composable {
            val style = MaterialTheme.typography.caption.copy(textAlign = TextAlign.Center)
            ProvideTextStyle(style, content = it)
        }
    }
    // weight(1f) gives every item an equal share of the Row width, whatever the Row's arrangement.
    // The ripple is unbounded and uses selectedContentColor.
    Box(
        //可选中的点击区域，并平分 Row 的宽度
        modifier = modifier
            .selectable(
                selected = selected,
                onClick = onClick,
                enabled = enabled,
                role = Role.Tab,
                interactionSource = interactionSource,
                indication = ripple(bounded = false, color = selectedContentColor)
            )
            .weight(1f),
        contentAlignment = Alignment.Center
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A fixed 3-unit gap above the icon, taken from inside the bar height.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .requiredHeight(visionValue(3))
            )

            // The icon is drawn first, and the styled label below it if one was given.
            icon()
            styledLabel?.invoke()
        }
    }
}
