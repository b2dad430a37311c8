/*
 * Draws the channel manager in Compose over one column table, which each subclass names along with
 * its subscribed query and its order saving. Two snapshot-state lists hold the screen's data, so
 * Compose redraws whenever reload refills them. Each tap changes the column's noLogin value in
 * memory, writes it through the subclass or NewsSubscribeModel, reloads both lists from the table
 * and then posts the change event. A column with noLogin 1 counts as subscribed, and flag 1 marks
 * it as fixed.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.theme.VocTheme
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.db.NewsDBHelper
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_base
import cn.com.elrotor.mobile.common.rxbusevent.DingyueChangeEvent
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.main.news.NewsSubscribeModel

/**
 * 频道管理：上方为已订阅栏目（flag 1 的固定栏目不可移除），下方按分组列出未订阅栏目。点已订阅栏目移除，
 * 点未订阅栏目添加；每次变化写入栏目表并发出 DingyueChangeEvent，新闻页据此重建频道。
 * Extra "scrollToClassId" scrolls to the group holding that column.
 */
abstract class BaseDingyueActivity<T : Dingyue_list_base> : AppCompatActivity() {
    /** The column table this backend uses. */
    abstract val tableClass: Class<T>

    /** Subscribed columns in tab order: the fixed ones, then the user's. */
    abstract fun querySubscribed(): List<T>

    /** Renumbers [subscribed] in this order and saves [others] as they are. */
    abstract fun saveOrder(subscribed: List<T>, others: List<T>)

    /**
     * This is state that Compose observes; replacing its contents in reload redraws the "mine"
     * group.
     */
    private val subscribed = mutableStateListOf<T>()
    /**
     * Each pair is a group type and its columns, with types in the order they first appear in the
     * table.
     */
    private val groups = mutableStateListOf<Pair<String, List<T>>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loading before setContent means the first frame, and the scroll effect, already see the
        // data.
        reload()
        // The NEW badges stay on screen for this visit; the table forgets them now.
        NewsSubscribeModel.clearNewFlags()
        // The scroll target is read once; a missing extra gives null, and the effect then scrolls
        // only if some column's classid is also null.
        val scrollTo = intent.getStringExtra("scrollToClassId")
        setContent { VocTheme { DingyueScreen(scrollTo) } }
    }

    private fun reload() {
        subscribed.clear()
        subscribed.addAll(querySubscribed())
        // Unsubscribed, non-fixed columns with a group; an empty type marks a column the server
        // no longer lists.
        val more = NewsDBHelper.getInstance(BaseApplication.INSTANCE).getCachedDao(tableClass).queryBuilder()
            .orderBy("orders", true).where().eq("noLogin", 0).and().eq("flag", 0).query()
        groups.clear()
        // groupBy keeps the order in which types first appear, and each group keeps the "orders"
        // sort: types A, B, A give group A with two columns, then group B with one.
        more.filter { !it.type.isNullOrEmpty() }.groupBy { it.type }.forEach { (type, list) -> groups.add(type to list) }
    }

    private fun onTap(item: T) {
        // The clickable modifier already disables fixed columns, and this return keeps a fixed
        // column from being removed by any other path.
        if (item.noLogin == 1) {
            if (item.flag == 1) return
            item.noLogin = 0
            // Unsubscribing saves the subscribed list without this classid, together with the item
            // now at noLogin 0.
            saveOrder(subscribed.filter { it.classid != item.classid }, listOf(item))
        } else {
            // The flag is set before addColumn sees the item; if addColumn returns -1, the flag
            // goes back to 0 and neither the reload nor the event happens.
            item.noLogin = 1
            if (NewsSubscribeModel.addColumn(item) == -1) {
                item.noLogin = 0
                return
            }
        }
        // Reloading after the write makes both sections reflect the table; the event then tells
        // listeners which classid changed.
        reload()
        RxBus.getDefault().post(DingyueChangeEvent().apply { category = item.classid })
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun DingyueScreen(scrollToClassId: String?) {
        val listState = rememberLazyListState()
        // The effect is keyed on the target id, so it runs once per value. A match in the second
        // group (index 1) scrolls to item 3, and no match (-1) means no scroll.
        LaunchedEffect(scrollToClassId) {
            val group = groups.indexOfFirst { g -> g.second.any { it.classid == scrollToClassId } }
            // Items: title bar, my columns, then one row per group.
            if (group >= 0) listState.scrollToItem(2 + group)
        }
        LazyColumn(state = listState, modifier = Modifier.fillMaxSize().background(Color.White)) {
            item {
                Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("✕", fontSize = 20.sp, modifier = Modifier.clickable { finish() }.padding(end = 16.dp))
                    Text(stringResource(R.string.dingyue_title), fontSize = 18.sp)
                }
            }
            item { ChannelGroup(stringResource(R.string.dingyue_mine), stringResource(R.string.dingyue_mine_hint), subscribed) }
            // The builder reads the state list, so it builds one item per group again whenever
            // reload changes the groups.
            groups.forEach { (type, list) ->
                item { ChannelGroup(type, stringResource(R.string.dingyue_more_hint), list) }
            }
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun ChannelGroup(title: String, hint: String, list: List<T>) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)) {
            Row(verticalAlignment = Alignment.Bottom) {
                Text(title, fontSize = 16.sp)
                Text(hint, fontSize = 12.sp, color = Color.Gray, modifier = Modifier.padding(start = 8.dp))
            }
            FlowRow(
                Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                list.forEach { item ->
                    val fixed = item.noLogin == 1 && item.flag == 1
                    // A null title shows as empty text, and " NEW" is added only when isNew is
                    // exactly 1.
                    Text(
                        (item.title ?: "") + if (item.isNew == 1) " NEW" else "",
                        fontSize = 14.sp,
                        color = if (fixed) Color.Gray else colorResource(R.color.theme_primary_color),
                        modifier = Modifier
                            .border(1.dp, if (fixed) Color.LightGray else colorResource(R.color.theme_primary_color), RoundedCornerShape(4.dp))
                            .clickable(enabled = !fixed) { onTap(item) }
                            .padding(horizontal = 12.dp, vertical = 6.dp)
                    )
                }
            }
        }
    }
}
