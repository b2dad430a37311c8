/*
 * Holds the news tab's column list and its UI flags as Compose state, fed by a server load and by
 * bus events. Construction fills the list from the local subscription table, registers on RxBus
 * and starts a refresh through NewsSubscribeModel, which reports back to onLoadFinish or
 * onLoadFail. After a successful load, the located city's column may be moved behind the fixed
 * columns, and the selected tab may be adjusted. Reordering posts a DingyueChangeEvent that this
 * class also receives, and that reloads the list from the database. onCleared must run to stop the
 * timer and leave the bus.
 */
package cn.com.elrotor.mobile.xhnnews.main.news

import android.os.Looper
import android.text.TextUtils

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.PagingResult
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.composebase.newslist.basenewslist.events.send.ListScrollEvent
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.Huodong
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_xhn
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.mobile.common.router.newslist.NewsListStringType
import cn.com.elrotor.mobile.common.router.newslist.NewsListType
import cn.com.elrotor.mobile.common.rxbusevent.DingyueChangeEvent
import cn.com.elrotor.mobile.common.rxbusevent.DisNewColumnEvent
import cn.com.elrotor.mobile.common.rxbusevent.HuodongEvent
import cn.com.elrotor.mobile.common.rxbusevent.JumpColumnEvent
import cn.com.elrotor.mobile.common.rxbusevent.JumpXiangWenEvent
import cn.com.elrotor.mobile.common.rxbusevent.LocationSuccessEvent
import cn.com.elrotor.mobile.common.rxbusevent.ShowNewColumnEvent
import cn.com.elrotor.mobile.xhnnews.R

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class NewsSubscribeComposableModel : ViewModel(), IBaseModelListener<List<NewsListParams>> {
    /**
     * Built with this object as its listener, so its load results come back through onLoadFinish
     * and onLoadFail here.
     */
    internal val subscribeModel: NewsSubscribeModel = NewsSubscribeModel(this)
    var selectedIndex: MutableState<Int> = mutableStateOf(0)
    var emptyState: MutableState<Boolean> = mutableStateOf(false)
    var newColumnVisible: MutableState<Boolean> = mutableStateOf(false)
    var scrollHintVisible: MutableState<Boolean> = mutableStateOf(true)
    var huodongState: MutableState<Huodong?> = mutableStateOf(null)

    //频道列表
    val columnList: SnapshotStateList<NewsListParams> = mutableStateListOf()
    /**
     * Only one pending scroll-hint task is kept; restartScrollHintTimer cancels the previous one
     * before making a new Timer.
     */
    private var timer: Timer? = null

    init {
        if (BaseApplication.sIsXinhunan) {
            // Filling the list from the database first means columns can show before the network
            // answer arrives.
            val xhnDbList = NewsSubscribeModel.queryXhnSubscribed()
            if (xhnDbList.isNotEmpty()) {
                columnList.clear()
                columnList.addAll(NewsSubscribeModel.toNewsListParamsXhnList(xhnDbList))
            }
        }
        RxBus.getDefault().register(this)
        syncLocationCity()
        loadHuodong()
        // Asks the server for the column list; the answer arrives in onLoadFinish / onLoadFail.
        refresh()
    }

    @Subscribe
    fun onListScroll(event: ListScrollEvent) {
        // Each scroll event hides the hint and pushes its reappearance back, so the hint returns
        // 1500 ms after the last scroll event.
        if (event.isScrolling) {
            scrollHintVisible.value = false
            restartScrollHintTimer()
        }
    }

    @Subscribe
    fun onDingyueChange(event: DingyueChangeEvent) {
        //订阅更新事件
        val newList = NewsSubscribeModel.queryNewsListParams()
        if (newList.isNotEmpty()) {
            columnList.clear()
            columnList.addAll(newList)
        }
    }

    @Subscribe
    fun onDisNewColumn(event: DisNewColumnEvent) {
        newColumnVisible.value = false
    }
    @Subscribe
    fun onHuodong(event: HuodongEvent) {
        loadHuodong()
    }
    @Subscribe
    fun onJumpColumn(event: JumpColumnEvent) {
        // The 200 ms delay lets the list settle before it is searched. The loop has no break, so
        // if several columns share the id, the last one wins.
        android.os.Handler(Looper.getMainLooper()).postDelayed({
            if (!event.columnId.isNullOrEmpty()) {
                columnList.forEachIndexed { index, item ->
                    if (item.category == event.columnId) {
                        selectedIndex.value = index
                    }
                }
            }
        }, 200)
    }
    @Subscribe
    fun onJumpXiangWen(event: JumpXiangWenEvent) {
        // Stops at the first matching column, unlike onJumpColumn.
        columnList.forEachIndexed { index, item ->
            if ("xhn_2638" == item.category) {
                selectedIndex.value = index
                return
            }
        }
    }
    @Subscribe
    fun onLocationSuccess(event: LocationSuccessEvent) {
        // The column reorder runs first, and then the stored location is copied into
        // ChangeCityColumnLiveData.
        addLocationCityColumn()
        syncLocationCity()
    }

    @Subscribe
    fun onShowNewColumn(event: ShowNewColumnEvent) {
        newColumnVisible.value = true
    }

    /**
     * 将地市频道排到固定频道后面第一个
     */
    fun reorderCityColumn(cityColumn: Dingyue_list_xhn): Boolean {
        // Returns true only when the database order was changed, which is the caller's cue to
        // broadcast a change.
        if (!BaseApplication.sIsXinhunan) {
            return false
        }
        val dbList = NewsSubscribeModel.queryXhnSubscribed()
        val reOrderList = ArrayList<Dingyue_list_xhn>()
        var dingyueceCount = 0   //列表开头固定频道的数量，城市频道排在其后
        // Counts the run of fixed columns at the head of the list. The count is where the city
        // column should land. A city that is itself among them needs no move.
        for (i in 0 until dbList.size) {
            if (dbList[i].getIsFixed() == 1) {
                if (dbList[i].getClassid() == cityColumn.getClassid()) {
                    return false
                }
                dingyueceCount++
            } else {
                break
            }
        }
        // The city already sits in the first slot after the fixed columns, so nothing changes.
        if (dbList.size > dingyueceCount && dbList[dingyueceCount].getClassid() == cityColumn.getClassid()) {
            return false
        }
        //选择地市频道，修改地市频道置顶
        var isTop = true
        cityColumn.setIsTop(1)
        // If the city is already subscribed, it is taken out of its old position, and isTop turns
        // false so the current top column is not demoted below.
        for (i in 0 until dbList.size) {
            if (dbList[i].getClassid() == cityColumn.getClassid()) {
                dbList.removeAt(i)
                if (dbList.size > dingyueceCount && dbList[dingyueceCount].getIsTop() == 1) {
                    dbList.add(i, dbList[dingyueceCount])
                }
                isTop = false
                break
            }
        }
        // For a new city, a column flagged as top in the target slot loses the flag and is handed
        // separately to updateXhnOrder. Example: [A fixed, B fixed, T top, C] with city X gives
        // [A, B, X, C] plus reOrderList [T].
        if (isTop && dbList.size > dingyueceCount) {
            if (dbList[dingyueceCount].getIsTop() == 1) {
                dingyueceCount.apply {
                    val top_column = dbList[dingyueceCount];
                    top_column.setIsTop(0)
                    reOrderList.add(top_column)
                    dbList.removeAt(dingyueceCount)
                }
            }
        }
        dbList.add(dingyueceCount, cityColumn)
        NewsSubscribeModel.updateXhnOrder(dbList, reOrderList)
        return true
    }

    /**
     * The task sets the state from the Timer's own thread after 1500 ms.
     */
    fun restartScrollHintTimer() {
        cancelTimer()
        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                scrollHintVisible.value = true
            }
        }, 1500)
    }

    fun cancelTimer() {
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    fun syncLocationCity() {
        if (!BaseApplication.sIsXinhunan) {
            return
        }
        // Index 0 of the stored address is used as the city and index 4 as the district. The live
        // data is updated only when either one differs from its current value.
        val locationName = SharedPreferencesTools.getLocationAddress()[0]
        val localCityName = ChangeCityColumnLiveData.getInstance().value
        if (locationName != localCityName?.city || SharedPreferencesTools.getLocationAddress()[4] != ChangeCityColumnLiveData.getInstance().value?.district) {
            ChangeCityColumnLiveData.getInstance().updateCity(
                SharedPreferencesTools.getLocationAddress()[0],
                SharedPreferencesTools.getLocationAddress()[4]
            )
        }
    }
    fun applyBenShiPinHome() {
        // When the flag is on, the column whose category matches the configured id
        // (case-insensitive) is renamed. Tab 1 is then selected after 10 ms, if there are at least
        // two tabs.
        if (BaseApplication.INSTANCE.resources.getBoolean(R.bool.isBenShiPin)) {
            for (item in columnList) {
                if (BaseApplication.INSTANCE.resources.getInteger(R.integer.ben_ke_column_id).toString()
                        .equals(item.category, true)
                ) item.title =
                    NewsListStringType.BEN_KE_HOME.value
            }
            android.os.Handler(Looper.getMainLooper()).postDelayed({ resetSelectedIndex() }, 10)
        }
    }
    private fun resetSelectedIndex() {
        if (columnList.size > 1) {
            selectedIndex.value = 1
        }
    }

    fun scheduleBigScreenClamp() {
        if (!SharedPreferencesTools.getXhnBigScreenModeEnable()) {
            return
        }
        // After 1 s, the tab just past the top columns is selected. For example, with 3 top
        // columns and 8 tabs, selectedIndex becomes 3. No top columns, or too few tabs, leaves the
        // selection alone.
        android.os.Handler(Looper.getMainLooper()).postDelayed({
            val topSize = if (BaseApplication.sIsXinhunan) {
                (NewsSubscribeModel.queryXhnTopColumns(BaseApplication.INSTANCE) as ArrayList<Dingyue_list_xhn>).size
            } else {
                (NewsSubscribeModel.queryTopColumns(BaseApplication.INSTANCE) as ArrayList<Dingyue_list>).size
            }
            if (topSize != 0 && columnList.size > topSize) {
                selectedIndex.value = topSize
            }
        }, 1000)
    }

    fun addLocationCityColumn() {
        // Skipped when the list is empty, so it acts only after columns exist, and skipped in
        // big-screen mode.
        if (!BaseApplication.sIsXinhunan || columnList.isEmpty() || SharedPreferencesTools.getXhnBigScreenModeEnable()) {
            return
        }
        val locationCity = SharedPreferencesTools.getLocationAddress()[0]
        if (TextUtils.isEmpty(locationCity)) {
            return
        }
        val cityColumn = NewsSubscribeModel.findXhnByAreaName(locationCity) ?: return
        // Fixed columns already keep their place at the head, so they are never moved.
        if (cityColumn.getIsFixed() == 1) {
            return
        }
        val isChanged = reorderCityColumn(cityColumn)
        if (isChanged) {
            val event = DingyueChangeEvent().apply {
                category = cityColumn.getClassid()
                // isManual false marks the change as automatic. The event also reaches
                // onDingyueChange here, which reloads columnList from the database.
                isManual = false
            }
            RxBus.getDefault().post(event)
        }
    }

    override fun onCleared() {
        super.onCleared()
        cancelTimer()
        // Without unregistering, the bus would keep delivering events to a cleared model.
        RxBus.getDefault().unregister(this)
    }

    fun refresh() {
        subscribeModel.refresh()
    }

    override fun onLoadFail(
        model: MvvmBaseModel<*, *>?,
        errorBean: BaseBean?,
        vararg pageResult: PagingResult
    ) {
        //异常情况查找缓存
        if (columnList.isEmpty()) {
            val newList = NewsSubscribeModel.queryNewsListParams()
            if (newList.isNotEmpty()) {
                emptyState.value = false
                columnList.addAll(newList)
            } else {
                emptyState.value = true
            }
        }
        MyToast.show(errorBean?.message)
    }

    override fun onLoadFinish(
        model: MvvmBaseModel<*, *>?,
        data: List<NewsListParams>?,
        vararg pageResult: PagingResult
    ) {
        // A null or empty result keeps the current columns, but the follow-up steps still run on
        // them.
        if (data != null && data.isNotEmpty()) {
            columnList.clear()
            columnList.addAll(data)
            emptyState.value = false
        }
        // The order matters: the city column is placed first, then the delayed tab selections are
        // scheduled.
        addLocationCityColumn()
        scheduleBigScreenClamp()
        applyBenShiPinHome()
    }

    fun loadHuodong() {
        val huodongJson = SharedPreferencesTools.getHuodong()
        if (!TextUtils.isEmpty(huodongJson)) {
            // Bad JSON is ignored and keeps the previous huodongState. An empty string leaves the
            // state untouched.
            try {
                val bean = GsonUtils.fromJson(huodongJson, Huodong::class.java)
                if (bean != null) {
                    huodongState.value = bean
                }
            } catch (e: Exception) {
            }
        }
    }

    fun toNewsListParams(data: Dingyue_list_xhn, position: Int): NewsListParams {
        val newsListParams = NewsListParams()
        newsListParams.coverUrl = data.getImage()
        newsListParams.category = data.getClassid()
        newsListParams.author = data.getFrom()
        newsListParams.pageSize = NewsListType.News.value
        newsListParams.title = data.getTitle()
        newsListParams.enableRefresh = true
        // Only the first position gets a divider.
        newsListParams.showDivider = position == 0
        return newsListParams
    }
}
