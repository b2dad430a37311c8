/*
 * Loads the list of news columns from one of two backends, merges it with the columns already
 * saved in a local ORMLite table, and reports the result to the listener as NewsListParams.
 * BaseApplication.sIsXinhunan picks the backend, the table (Dingyue_list_xhn or Dingyue_list) and
 * the merge routine: handleNetworkSuccessResponse rebuilds the xhn table, while syncDingyueList
 * updates the other table row by row. Both routines save the server version and the comma-joined
 * group names to SharedPreferencesTools, then return subscribed columns in display order: the
 * flag=1 rows by orders, followed by flag=0 rows with noLogin=1 by dingyue_orders. The companion
 * methods share those tables and preferences, and addColumn, updateXhnOrder and updateOrder
 * renumber dingyue_orders upward from the stored start order. A ShowNewColumnEvent is posted when
 * columns are newly flagged with isNew, and jumpToColumn posts change and jump events over RxBus.
 */
package cn.com.elrotor.mobile.xhnnews.main.news

import android.content.Context
import android.text.TextUtils
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.beans.DingyueListBean
import cn.com.elrotor.mobile.common.beans.DingyueListBeanForRmt
import cn.com.elrotor.mobile.common.db.NewsDBHelper
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_base
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_xhn
import cn.com.elrotor.mobile.common.router.newslist.NewsListType
import cn.com.elrotor.mobile.common.rxbusevent.DingyueChangeEvent
import cn.com.elrotor.mobile.common.rxbusevent.JumpColumnEvent
import cn.com.elrotor.mobile.common.rxbusevent.ShowNewColumnEvent
import cn.com.elrotor.mobile.network.environment.EnvironmentActivity
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.xhnnews.api.xhnrmt.XhnRmtKotlinApiInterface
import com.evnedor.wxhn.newslist.home.api.QxrmtApiInterface
import com.google.gson.reflect.TypeToken
import com.j256.ormlite.dao.RuntimeExceptionDao
import java.sql.SQLException

/**
 * Model whose listener receives the column list as List<NewsListParams>; load() starts a request,
 * and onSuccess or the inner observer passes the merged columns to notifyResultToListener.
 */
class NewsSubscribeModel constructor(iBaseModelListener: IBaseModelListener<List<NewsListParams>>) :
    MvvmBaseModel<BaseBean, List<NewsListParams>>(false, null, null, iBaseModelListener = iBaseModelListener) {

    /**
     * Merges an xhn column response into Dingyue_list_xhn and returns the subscribed columns,
     * ordered as queryXhnSubscribed orders them. Every decision reads the old rows, and then the
     * whole table is replaced by the new rows. If the user has set up columns, rows that the
     * server reordered are moved and dingyue_orders is renumbered.
     */
    private fun handleNetworkSuccessResponse(con: Context, obj: DingyueListBean): ArrayList<Dingyue_list_xhn> {
        val dingyueDao: RuntimeExceptionDao<Dingyue_list_xhn, String> = NewsDBHelper.getInstance(con).getCachedDao(Dingyue_list_xhn::class.java)
        val isSeted = SharedPreferencesTools.ifLanmuSeted()
        val versionOld = SharedPreferencesTools.getColumnVersion(con)
        // A version bump counts only when the stored version is not 1 and the server version is
        // greater. For example, stored 4 and server 5 gives true, while a stored 1 always gives
        // false. The new version is saved right away, whatever the outcome.
        val versionOrKiller = versionOld != 1 && obj.version > versionOld
        SharedPreferencesTools.setColumnVersion(con, obj.version)
        val datas = ArrayList<Dingyue_list_xhn>()

        val noLoginlist = ArrayList<Dingyue_list_xhn>()// 用来拉取非登录订阅，合并到新接口
        val updateList =
            ArrayList<Dingyue_list_xhn>()// 服务端调整过顺序的栏目
        var noLogin = false
        var hasNewColumn = false
        // Merge mode is used only if the user has set columns and either the version went up or
        // NewsDBHelper flags a migration. In this mode, the user's own non-default subscriptions
        // are collected and matched against the server list, in place of per-row lookups.
        if (isSeted && (versionOrKiller || NewsDBHelper.xhnMigrationNeeded)) {
            if (NewsDBHelper.xhnMigrationNeeded) {
                // 从备份中恢复非登录订阅
                val json = SharedPreferencesTools.getColumnBackup(con)
                // The backup is restored only when the JSON is non-empty and the table has no
                // rows. Otherwise noLoginlist stays empty, and every server column falls back to
                // its server defaults.
                if (!TextUtils.isEmpty(json) && dingyueDao.countOf() == 0L) {
                    val typeToken = object : TypeToken<ArrayList<Dingyue_list_xhn>>() {}
                    // 有备份并且表里没有数据，才恢复备份数据
                    val list = GsonUtils.fromJsonType(json, typeToken.type) as ArrayList<Dingyue_list_xhn>
                    for (temp in list) {
                        if (temp.getNoLogin() == 1 && temp.getDefult() == 0) {
                            noLoginlist.add(temp)
                        }
                    }
                }
            } else {
                // 版本更新时，从数据库读取非登录订阅
                try {
                    // Selects the rows the user subscribed to beyond the defaults, that is,
                    // noLogin=1 and defult=0. A failed query is only printed, which leaves the
                    // list empty.
                    val temps = dingyueDao.queryBuilder().where().eq("noLogin", 1).and().eq("defult", 0)
                        .query()
                    noLoginlist.addAll(temps)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            noLogin = true
        }

        // This is computed before the table is wiped further down. A table that is empty at this
        // point means a fresh install, so no column is marked NEW.
        val isFreshStall = dingyueDao.countOf() == 0L
        // 999 is a sentinel for "no default column seen". The start order is saved only if some
        // defult==1 column lowers it.
        var topOrder = 999

        var types = ""
        for (temp in obj.data) {
            val type = temp.name

            if (!TextUtils.isEmpty(type)) {
                types += type
                // A comma is added after every named group except the last one in obj.data. Groups
                // with empty names are left out of the string.
                if (obj.data.indexOf(temp) != obj.data.size - 1) {
                    types += ","
                }
            }
            for (objColumn in temp.data) {
                val subscribe = toDingyueListXhn(objColumn, type)
                var change = false
                // topOrder keeps the smallest orders value among default columns. For example,
                // default columns with orders 5, 3 and 7 leave topOrder at 3.
                if (subscribe.getDefult() == 1) {
                    if (subscribe.getOrders() < topOrder) {
                        // 记录默认订阅栏目的最小排序
                        topOrder = subscribe.getOrders()
                    }
                }
                // In merge mode, change is never set, so updateList stays empty and the reordering
                // pass below moves nothing.
                if (noLogin) {
                    // 使用非登录订阅与服务端数据进行合并
                    var isNoLogin = false
                    for (item in noLoginlist) {
                        // 没有menu_id时按classid判断是否同一栏目
                        if (TextUtils.isEmpty(item.getMenu_id())) {
                            // An item without a menu_id matches only on a non-empty classid that
                            // equals the server column's classid.
                            if (!TextUtils.isEmpty(item.getClassid()) && item.getClassid() == subscribe.getClassid()) {
                                isNoLogin = true
                                subscribe.setNoLogin(1)
                                // A matched column keeps the user's subscription and gets
                                // dingyue_orders 999. This sorts it after lower-numbered columns
                                // until updateXhnOrder renumbers the list.
                                subscribe.setDingyue_orders(999)
                                break
                            }
                        } else {
                            if (item.getMenu_id() == subscribe.getMenu_id()) {
                                subscribe.setNoLogin(1)
                                subscribe.setDingyue_orders(999)
                                isNoLogin = true
                                break
                            }
                        }
                    }
                    if (!isNoLogin) {
                        // 未匹配到的栏目使用服务端配置
                        subscribe.setNoLogin(subscribe.getDefult())
                        subscribe.setDingyue_orders(subscribe.getOrders())
                    }
                } else {

                    // The DAO is keyed by String and is looked up with the menu_id, so rows are
                    // matched across updates by menu_id.
                    val queryDingyueSubscribed = dingyueDao.queryForId(subscribe.getMenu_id())
                    // A column that is missing locally takes the server defult and orders. It is
                    // flagged isNew only when the table already had rows.
                    if (queryDingyueSubscribed == null) {
                        // 本地不存在该栏目，服务端返回新的
                        if (!isFreshStall) {
                            // 不是全新安装，新增的栏目显示NEW
                            subscribe.setIsNew(1)
                            hasNewColumn = true
                            change = true
                        }
                        subscribe.setNoLogin(subscribe.getDefult())
                        subscribe.setDingyue_orders(subscribe.getOrders())
                    } else {
                        if (isSeted) {
                            // 已设置过栏目，以更新后栏目是否订阅情况为判定依据
                            if (queryDingyueSubscribed.getDefult() != subscribe.getDefult()) {
                                // 并且更新情况不一致，服务端新的覆盖旧的
                                subscribe.setNoLogin(subscribe.getDefult())
                                subscribe.setDingyue_orders(subscribe.getOrders())
                                change = true
                            } else {
                                subscribe.setNoLogin(queryDingyueSubscribed.getNoLogin())
                                // If local dingyue_orders still equals the local orders, the user
                                // has not moved the column, so a new server orders value is
                                // adopted. For example, local orders 4 and dingyue_orders 4 with
                                // server orders 6 gives dingyue_orders 6.
                                if (subscribe.getOrders() != queryDingyueSubscribed.getOrders()
                                    && queryDingyueSubscribed.getOrders() == queryDingyueSubscribed.getDingyue_orders()
                                ) {
                                    // 服务端排序有变化且用户没有拖拽过，使用服务端排序
                                    subscribe.setDingyue_orders(subscribe.getOrders())
                                    change = true
                                } else {
                                    // 用户拖拽过，保留本地排序
                                    subscribe.setDingyue_orders(queryDingyueSubscribed.getDingyue_orders())
                                }
                            }
                        } else {
                            // 以服务端为准
                            subscribe.setNoLogin(subscribe.getDefult())
                            subscribe.setDingyue_orders(subscribe.getOrders())
                        }
                    }
                }
                datas.add(subscribe)
                if (change) {
                    updateList.add(subscribe)
                }
            }
        }
        // This is saved even if types is empty, and it overwrites the previous group list.
        SharedPreferencesTools.setColumnType(con, types)

        if (topOrder != 999) {
            SharedPreferencesTools.setColumnStartOrder(con, topOrder)
        }
        // 新老替换
        dingyueDao.delete(dingyueDao.queryForAll())
        dingyueDao.create(datas)

        if (isSeted) {
            // This reads the rows just created, and the start order was possibly updated a few
            // lines above.
            val subscribeds = queryXhnSubscribed()
            // This may be the topOrder value that was just stored. Positions are computed relative
            // to it.
            val orderStart = SharedPreferencesTools.getColumStartOrder()
            // 将服务端已调整过顺序的栏目进行顺序的调整
            for (item in updateList) {
                var length = subscribeds.size
                var i = 0
                while (i < length) {
                    val temp = subscribeds[i]
                    // The target index is orders minus the start order. For example, with start 1,
                    // a column with orders 4 belongs at index 3. Only targets from 1 to size-1 are
                    // acted on.
                    val order = temp.getOrders() - orderStart

                    if (order > 0 && order < subscribeds.size) {
                        if (item.getMenu_id() == temp.getMenu_id()) {
                            // The column is moved only if its current index differs from its
                            // target index. The break stops the scan after the move, so the
                            // shifted indices are never revisited.
                            if (i != order) {
                                // 如果该栏目当前位置与服务端应有位置不同，就进行调整
                                subscribeds.removeAt(i)
                                if (subscribeds.size > order) {
                                    subscribeds.add(order, temp)
                                } else {
                                    subscribeds.add(temp)
                                }
                                break
                            }
                        }
                    }
                    i++
                }
            }
            // Writes consecutive dingyue_orders in list order, which makes the new positions
            // permanent. This also runs when updateList was empty.
            updateXhnOrder(subscribeds, null)// 保存到本地数据库进行调整
        }
        // The migration flag is cleared only after the backup has been used and the table rebuilt.
        // Clearing it earlier would skip the restore path.
        if (NewsDBHelper.xhnMigrationNeeded) {
            NewsDBHelper.xhnMigrationNeeded = false
        }

        // 有新增栏目时通知显示NEW
        if (hasNewColumn) {
            RxBus.getDefault().post(ShowNewColumnEvent());
        }
        return queryXhnSubscribed()
    }

    /**
     * Syncs a non-xhn column response into Dingyue_list row by row. New columns are inserted,
     * changed ones updated, unchanged ones left untouched, and columns no longer in the response
     * are deleted. Returns the subscribed columns.
     */
    private fun syncDingyueList(con: Context, obj: DingyueListBean): List<Dingyue_list> {
        val dingyueDao: RuntimeExceptionDao<Dingyue_list, String> = NewsDBHelper.getInstance(con).getCachedDao(Dingyue_list::class.java)
        val versionOld = SharedPreferencesTools.getColumnVersion(con)
        val versionOrKiller = versionOld != 1 && obj.version > versionOld
        SharedPreferencesTools.setColumnVersion(con, obj.version)


        // A version bump wipes the table and resets the "columns set" flag before isSeted is read.
        // So after a bump, isSeted is false, the table counts as a fresh install, and no column is
        // marked NEW.
        if (versionOrKiller) {
            dingyueDao.delete(dingyueDao.queryForAll())
            // 版本更新后清空栏目并重置栏目设置标记
            SharedPreferencesTools.resetLanmuSeted()
        }

        val isSeted = SharedPreferencesTools.ifLanmuSeted()

        val list: MutableList<Dingyue_list> = ArrayList()
        val isFreshStall = dingyueDao.countOf() == 0L

        // A response without data returns an empty list. At that point the version has already
        // been saved, but the types string has not.
        val data = obj.data ?: return list

        var hasNewColumn = false
        var types = ""
        for (temp in data) {
            val type = temp.name
            if (!TextUtils.isEmpty(type)) {
                types += type
                if (obj.data.indexOf(temp) != obj.data.size - 1) {
                    types += ","
                }
            }
            for (objColumn in temp.data) {
                val dingyue = toDingyueList(objColumn, type)
                if (dingyue != null) {
                    list.add(dingyue)
                }
                // Rows are looked up by classid, which is the same key used for deletion below.
                val queryDingyueSubscribed = dingyueDao.queryForId(dingyue?.getClassid())


                if (queryDingyueSubscribed == null ) {
                    // 没有该栏目，要新增
                    var defult = dingyue != null && dingyue.getDefult() == 1
                    if (defult) {
                        dingyue.setNoLogin(1)
                    }
                    if (!isFreshStall) {
                        // 不是全新安装，新增的栏目显示NEW
                        dingyue?.setIsNew(1)
                        hasNewColumn = true
                    }
                    dingyueDao.create(dingyue)
                } else {
                    //判断栏目是否有变化
                    if (!queryDingyueSubscribed.isSame(dingyue)) {
                        // If lbo is 1 on either the server or the local row, the server defult
                        // decides the subscription. In this branch, dingyue_orders is left as
                        // toDingyueList produced it.
                        if (dingyue!=null && dingyue.getLbo() == 1 || queryDingyueSubscribed.getLbo() == 1){
                            //若lbo标记为1则以新接口为准
                            dingyue?.setNoLogin(dingyue.getDefult())
                        }else{
                            //用户使用默认订阅,则一直使用默认订阅
                            if (dingyue != null && dingyue.getDefult() == 1 && queryDingyueSubscribed.getDefult() == 0 && queryDingyueSubscribed.getNoLogin() == 0) {
                                dingyue.setNoLogin(1)
                            }else if (dingyue != null && dingyue.getDefult() == 0 && queryDingyueSubscribed.getDefult() == 1 && queryDingyueSubscribed.getNoLogin() == 1 && !isSeted) {
                                dingyue.setNoLogin(0)
                            }else{
                                dingyue?.setNoLogin(queryDingyueSubscribed.getNoLogin())
                            }
                            //是否有移动顺序
                            if (!isSeted) {
                                dingyue?.setDingyue_orders(dingyue.getOrders())
                            }else{
                                dingyue?.setDingyue_orders(queryDingyueSubscribed.getDingyue_orders())
                            }
                        }
                        //isNew保留本地状态
                        dingyue?.setIsNew(queryDingyueSubscribed.getIsNew())
                        dingyueDao.update(dingyue)
                    }
                }

            }
            // This runs only when there are more local rows of this type than the group now has.
            // Local rows whose classid is missing from the group, compared case-insensitively,
            // have their type cleared rather than being deleted.
            val dingyueToDelete = dingyueDao.queryForEq("type", type)
            if (dingyueToDelete != null && dingyueToDelete.size > temp.data.size) {
                for (i in dingyueToDelete.indices) {
                    val localColumn: Dingyue_list = dingyueToDelete.get(i) as Dingyue_list
                    var local = true
                    for (j in temp.data.indices) {
                        val classid = temp.data[j].classid
                        if (classid.equals(localColumn.getClassid(), ignoreCase = true)) {
                            local = false
                            break
                        }
                    }
                    if (local) {
                        localColumn.setType("")
                        dingyueDao.update(localColumn)
                    }
                }
            }
        }

        //比对本地存的classid去比对请求回来的classid，如果有相同的，则不变，不相同的则删除
        try {
            // Only these three columns are loaded, which is enough for matching by classid and for
            // deleting by id. Any local classid that is missing from the response, compared
            // case-insensitively, is removed. Errors are only printed.
            val localList = dingyueDao.queryBuilder().selectColumns("classid", "class_type","from").query()
            localList.forEach{ localData->
                var local = list.any(){ dingyueList->
                    localData.getClassid().equals((dingyueList.getClassid()), ignoreCase = true)
                }
                if (!local) {
                    //删除栏目
                    dingyueDao.delete(localData)
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        SharedPreferencesTools.setColumnType(con, types)
        // 有新增栏目时通知显示NEW
        if (hasNewColumn) {
            RxBus.getDefault().post(ShowNewColumnEvent());
        }
        return queryDingyueSubscribed()
    }

    companion object {

        /**
         * 清除所有栏目的NEW标记
         */
        @JvmStatic
        fun clearNewFlags() {
            // Works on whichever table the running app uses. Every row with isNew=1 is set to 0
            // and written back one by one.
            if(BaseApplication.sIsXinhunan){
                kotlin.run {
                    val dingyueDao = NewsDBHelper.getInstance(BaseApplication.INSTANCE).getCachedDao(Dingyue_list_xhn::class.java)
                    val queryDingyueSubscribed = dingyueDao.queryForEq("isNew", 1)
                    if (queryDingyueSubscribed != null) {
                        for (i in queryDingyueSubscribed.indices) {
                            val subscribe = queryDingyueSubscribed[i] as Dingyue_list_xhn
                            subscribe.setIsNew(0)
                            dingyueDao.update(subscribe)
                        }
                    }
                }
            }else{
                kotlin.run {
                    val dingyueDao = NewsDBHelper.getInstance(BaseApplication.INSTANCE).getCachedDao(Dingyue_list::class.java)
                    val queryDingyueSubscribed = dingyueDao.queryForEq("isNew", 1)
                    if (queryDingyueSubscribed != null) {
                        for (i in queryDingyueSubscribed.indices) {
                            val subscribe = queryDingyueSubscribed[i] as Dingyue_list
                            subscribe.setIsNew(0)
                            dingyueDao.update(subscribe)
                        }
                    }
                }
            }
        }

        /**
         * 查看栏目是否在点开时更新显示
         */
        fun checkAndCleanDingyue(classid: String): Boolean {
            // Returns true only for an existing column with lbo 0 that the user has not subscribed
            // to, and only when SharedPreferencesTools.countDingyue(classid) is true. In that case
            // cleanCountDingyue is called, so the next call returns false until that count is set
            // again.
            var result = false
            val dingyue: Dingyue_list_base? = NewsDBHelper.getDingyue(classid)
            if (dingyue != null) {
                if (dingyue.getLbo() == 0 && dingyue.getNoLogin() == 0 && SharedPreferencesTools.countDingyue(classid)) {
                    result = true
                }
            }
            if (result) {
                SharedPreferencesTools.cleanCountDingyue(classid)
            }
            return result
        }

        /**
         * 按地区名称查询栏目
         */
        fun findXhnByAreaName(area_name: String?):  Dingyue_list_xhn? {
            // Returns the first row whose area_name matches, or null when no row matches.
            val dingyueDao = NewsDBHelper.getInstance(BaseApplication.INSTANCE)
                .getCachedDao(Dingyue_list_xhn::class.java)
            val area_temps = dingyueDao.queryForEq(
                "area_name",
                area_name
            )
            var temp: Dingyue_list_xhn? = null
            if (area_temps != null && area_temps.size > 0) {
                temp = area_temps[0]
            }
            return temp
        }

        @JvmStatic
        fun queryXhnDingyueByType(type: String): ArrayList<Dingyue_list_xhn> {
            val noLoginlist = ArrayList<Dingyue_list_xhn>()
            try {
                // Lists the unsubscribed, non-fixed columns of one group, sorted by orders. An
                // SQLException gives the rows collected so far, which is an empty list.
                val queryDingyueSubscribed = NewsDBHelper.getInstance(BaseApplication.INSTANCE!!).getCachedDao(Dingyue_list_xhn::class.java)
                    .queryBuilder()
                    .orderBy("orders", true)
                    .where()
                    .eq("noLogin", 0)
                    .and()
                    .eq("flag", 0)
                    .and()
                    .eq("type", type)
                    .query()

                noLoginlist.addAll(queryDingyueSubscribed)
            } catch (e: SQLException) {
                e.printStackTrace()
            }
            return noLoginlist
        }

        @JvmStatic
        fun queryDingyueByType(type: String): ArrayList<Dingyue_list> {
            val noLoginlist = ArrayList<Dingyue_list>()
            try {
                // This is the same query as queryXhnDingyueByType, run against the non-xhn table.
                val queryDingyueSubscribed = NewsDBHelper.getInstance(BaseApplication.INSTANCE!!).getCachedDao(Dingyue_list::class.java)
                    .queryBuilder()
                    .orderBy("orders", true)
                    .where()
                    .eq("noLogin", 0)
                    .and()
                    .eq("flag", 0)
                    .and()
                    .eq("type", type)
                    .query()

                noLoginlist.addAll(queryDingyueSubscribed)
            } catch (e: SQLException) {
                e.printStackTrace()
            }

            return noLoginlist
        }

        /**
         * 从数据库中查询[Dingyue_list_xhn]已定义的默认订阅栏目和非登录栏目
         */
        @JvmStatic
        fun queryXhnSubscribed(): ArrayList<Dingyue_list_xhn> {
            val dyList = ArrayList<Dingyue_list_xhn>()
            try {
                // Fixed columns (flag=1) come first in server order, followed by the columns the
                // user has subscribed to, in their own dingyue_orders order. addColumn and
                // updateXhnOrder rely on this order.
                val dingyueDao = NewsDBHelper.getInstance(BaseApplication.INSTANCE!!).getCachedDao(Dingyue_list_xhn::class.java)
                // 查询默认订阅栏目
                val queryDingyueSubscribed = dingyueDao.queryBuilder()
                    .orderBy("orders", true)
                    .where().eq("flag", 1).query()
                dyList.addAll(queryDingyueSubscribed)
                val queryDingyueNologin = dingyueDao.queryBuilder()
                    .orderBy("dingyue_orders", true)
                    .where().eq("flag", 0).and().eq("noLogin", 1).query()
                dyList.addAll(queryDingyueNologin)
            } catch (e: SQLException) {
                e.printStackTrace()
            }

            return dyList
        }


        /**
         * 从数据库中查询[Dingyue_list]已定义的默认订阅栏目和非登录栏目
         */
        @JvmStatic
        fun queryDingyueSubscribed(): ArrayList<Dingyue_list> {
            val dyList = ArrayList<Dingyue_list>()
            try {
                // Uses the same two-part ordering as queryXhnSubscribed, on the Dingyue_list
                // table.
                val dingyueDao = NewsDBHelper.getInstance(BaseApplication.INSTANCE!!).getCachedDao(Dingyue_list::class.java)
                // 查询默认订阅栏目
                val queryDingyueSubscribed = dingyueDao.queryBuilder()
                    .orderBy("orders", true)
                    .where().eq("flag", 1).query()
                dyList.addAll(queryDingyueSubscribed)
                val queryDingyueNologin = dingyueDao.queryBuilder()
                    .orderBy("dingyue_orders", true)
                    .where().eq("flag", 0).and().eq("noLogin", 1).query()
                dyList.addAll(queryDingyueNologin)
            } catch (e: SQLException) {
                e.printStackTrace()
            }
            return dyList
        }

        fun queryNewsListParams(): ArrayList<NewsListParams> {
            val list = ArrayList<NewsListParams>()
            // Uses the same two queries as the subscribed lookups. Each group is converted
            // separately, so index 0 of each group gets showDivider true. For example, 2 fixed
            // columns and 3 subscribed columns give showDivider true at positions 0 and 2.
            if (BaseApplication.sIsXinhunan) {
                //查询栏目
                try {
                    val dingyueDao = NewsDBHelper.getInstance(BaseApplication.INSTANCE!!).getCachedDao(Dingyue_list_xhn::class.java)
                    val dingyues = dingyueDao.queryBuilder()
                        .orderBy("orders", true)
                        .where().eq("flag", 1).query()
                    list.addAll(toNewsListParamsXhnList(dingyues))

                    //非默认订阅、非登录可订阅的栏目
                    val groupDingyues = dingyueDao.queryBuilder()
                        .orderBy("dingyue_orders", true)
                        .where().eq("flag", 0).and().eq("noLogin",1).query()
                    list.addAll(toNewsListParamsXhnList(groupDingyues))
                } catch (e: SQLException) {
                    e.printStackTrace()
                }
            } else {
                //查询栏目
                try {
                    val dingyueDao = NewsDBHelper.getInstance(BaseApplication.INSTANCE!!).getCachedDao(Dingyue_list::class.java)
                    val dingyues = dingyueDao.queryBuilder()
                        .orderBy("orders", true)
                        .where().eq("flag", 1).query()
                    list.addAll(toNewsListParamsList(dingyues))

                    //非默认订阅、非登录可订阅的栏目
                    val groupDingyues = dingyueDao.queryBuilder()
                        .orderBy("dingyue_orders", true)
                        .where().eq("flag", 0).and().eq("noLogin",1).query()
                    list.addAll(toNewsListParamsList(groupDingyues))
                } catch (e: SQLException) {
                    e.printStackTrace()
                }
            }
            return list
        }

        fun queryXhnTopColumns(con: Context?): ArrayList<Dingyue_list_xhn>? {
            val topDingyueList: ArrayList<Dingyue_list_xhn> = ArrayList<Dingyue_list_xhn>()
            try {

                // Only the fixed flag=1 columns, sorted by orders. addColumn uses their count to
                // choose where to insert.
                val subscribed = NewsDBHelper.getInstance(con).getCachedDao(Dingyue_list_xhn::class.java).queryBuilder()
                    .orderBy("orders", true)
                    .where().eq("flag", 1).query()
                topDingyueList.addAll(subscribed)
            } catch (e: SQLException) {
                e.printStackTrace()
            }
            return topDingyueList
        }

        fun queryTopColumns(con: Context?): ArrayList<Dingyue_list>? {
            val topDingyueList: ArrayList<Dingyue_list> = ArrayList()
            try {
                val subscribed = NewsDBHelper.getInstance(con).getCachedDao(Dingyue_list::class.java).queryBuilder()
                    .orderBy("orders", true)
                    .where().eq("flag", 1).query()
                topDingyueList.addAll(subscribed)
            } catch (e: SQLException) {
                e.printStackTrace()
            }
            return topDingyueList
        }

        /**
         * The NewsListParams fields carry column data: author holds from, titleImage and
         * selectedTitleImage hold the two menu icons, and subtitle holds the url.
         */
        fun toNewsListParamsXhn(data: Dingyue_list_xhn, position: Int): NewsListParams {
            // position only controls showDivider, which is true for the first element of a
            // converted list. pageSize carries the NewsListType.News value.
            val dingyue = NewsListParams()
            dingyue.coverUrl = data.getImage()
            dingyue.category = data.getClassid()
            dingyue.author = data.getFrom()
            dingyue.pageSize = NewsListType.News.value
            dingyue.title = data.getTitle()
            dingyue.enableRefresh = true
            dingyue.showDivider = if (position == 0) true else false
            dingyue.titleImage = data.getMenu_icon_normal()
            dingyue.selectedTitleImage = data.getMenu_icon_selected()
            dingyue.subtitle = data.getUrl()
            dingyue.classType = data.getClass_type()
            return dingyue
        }

        /**
         * This is the same mapping as toNewsListParamsXhn, minus the two menu icons, which
         * Dingyue_list is not given here.
         */
        fun toNewsListParams(data: Dingyue_list, position: Int): NewsListParams {
            val dingyue = NewsListParams()
            dingyue.coverUrl = data.getImage()
            dingyue.category = data.getClassid()
            dingyue.author = data.getFrom()
            dingyue.pageSize = NewsListType.News.value
            dingyue.title = data.getTitle()
            dingyue.enableRefresh = true
            dingyue.showDivider = if (position == 0) true else false
            dingyue.subtitle = data.getUrl()
            dingyue.classType = data.getClass_type()
            return dingyue
        }

        /**
         * Passes each element's index so that only the first converted element gets a divider.
         */
        fun toNewsListParamsXhnList(datas: List<Dingyue_list_xhn>): List<NewsListParams>{
            val list = java.util.ArrayList<NewsListParams>()
            datas.indices.forEach {  index ->
                list.add(toNewsListParamsXhn(datas[index],index))
            }
            return list

        }

        fun toNewsListParamsList(datas: List<Dingyue_list>): List<NewsListParams>{
            val list = java.util.ArrayList<NewsListParams>()
            datas.indices.forEach {  index ->
                list.add(toNewsListParams(datas[index],index))
            }
            return list
        }

        /**
         * 添加订阅栏目，栏目已满返回-1，保存成功返回1
         */
        @JvmStatic
        fun addColumn(commonData: Dingyue_list_base): Int {
            // Returns -1 when the column's noLogin is 0 and exactly five subscribed columns exist.
            // Returns 1 when at least one row update succeeds, and 0 otherwise. The caller sets
            // noLogin before calling, which marks the column as subscribed (1) or unsubscribed
            // (0).
            var result = 0
            if (BaseApplication.sIsXinhunan) {
                val dingyue = commonData as Dingyue_list_xhn
                if (dingyue.getNoLogin() == 0 && queryXhnSubscribed().size == 5) {
                    // 栏目满了
                    return -1
                }
                var subscribeds: MutableList<Dingyue_list_xhn> = queryXhnSubscribed()
                val noLoginlist = java.util.ArrayList<Dingyue_list_xhn>()

                // A subscribed column is inserted into the ordered list so that updateXhnOrder
                // gives it a dingyue_orders value. An unsubscribed column is only written back
                // with its new noLogin, and it drops out of later subscribed queries.
                if (dingyue.getNoLogin() == 1) {
                    // 查询当前置顶栏目列表,按其数量确定插入位置
                    val topColumns = queryXhnTopColumns(BaseApplication.INSTANCE) as ArrayList<Dingyue_list_xhn>
                    // Inserted after the first non-fixed column (with 3 fixed columns at index 4),
                    // or appended when the list is shorter.
                    subscribeds.add(minOf(topColumns.size + 1, subscribeds.size), dingyue)
                } else {
                    noLoginlist.add(dingyue)
                }
                // 保存订阅栏目变化
                SharedPreferencesTools.setLanmuSeted()
                // 保存到数据库
                val v = updateXhnOrder(subscribeds, noLoginlist)
                if (v > 0) {
                    result = 1
                }
            } else {
                val dingyue = commonData as Dingyue_list

                if (dingyue.getNoLogin() == 0 && queryDingyueSubscribed().size == 5) {
                    // 栏目满了
                    return -1
                }
                var dingyueSubscribed: MutableList<Dingyue_list> = queryDingyueSubscribed()
                val noLoginlist = java.util.ArrayList<Dingyue_list>()

                if (dingyue.getNoLogin() == 1) {
                    // In the non-xhn table, a new subscription is always appended after the
                    // existing ones.
                    dingyueSubscribed.add(dingyue)
                } else {
                    noLoginlist.add(dingyue)
                }
                // 保存订阅栏目变化
                SharedPreferencesTools.setLanmuSeted()
                // 保存到数据库
                val v = updateOrder(dingyueSubscribed, noLoginlist)
                if (v > 0) {
                    result = 1
                }
            }
            return result
        }

        /**
         * 设置[Dingyue_list_xhn]数组为排序有序，数组如有变动，返回大于0成功
         */
        @JvmStatic
        fun updateXhnOrder(
            dyList: List<Dingyue_list_xhn>?,
            noDyList: List<Dingyue_list_xhn>?
        ): Int {
            // Returns 0 without writing anything when dyList is null or empty, even if noDyList
            // has rows. Otherwise, it returns the total of the DAO update counts.
            var result = 0
            if (dyList.isNullOrEmpty()) {
                return result
            }
            var sub = 0
            val dingyueDao = NewsDBHelper.getInstance(BaseApplication.INSTANCE!!)
                .getCachedDao(Dingyue_list_xhn::class.java)
            var orderStart: Int = SharedPreferencesTools.getColumStartOrder()
            for (i in dyList.indices) {
                val subscribe: Dingyue_list_xhn = dyList[i]
                // Orders are consecutive from the stored start. For example, start 3 with four
                // columns gives 3, 4, 5 and 6. This also changes the caller's objects in memory.
                subscribe.setDingyue_orders(orderStart)
                sub += dingyueDao.update(subscribe)
                orderStart++
            }
            if (noDyList != null) {
                for (i in noDyList.indices) {
                    val subscribe: Dingyue_list_xhn = noDyList[i]
                    // These rows are saved with their current fields, and dingyue_orders is not
                    // renumbered.
                    sub += dingyueDao.update(subscribe)
                }
            }
            result = sub
            // 保存订阅栏目变化
            SharedPreferencesTools.setLanmuSeted()
            return result
        }

        /**
         * 设置[Dingyue_list]数组为排序有序，数组如有变动，返回大于0成功
         */
        @JvmStatic
        fun updateOrder(
            dyList: List<Dingyue_list>?,
            noDyList: List<Dingyue_list>?
        ): Int {
            // This is the same as updateXhnOrder, for Dingyue_list rows.
            var result = 0
            if (dyList.isNullOrEmpty()) {
                return result
            }
            var sub = 0
            val dingyueDao = NewsDBHelper.getInstance(BaseApplication.INSTANCE!!)
                .getCachedDao(Dingyue_list::class.java)
            var orderStart: Int = SharedPreferencesTools.getColumStartOrder()
            for (i in dyList.indices) {
                val subscribe: Dingyue_list = dyList[i]
                subscribe.setDingyue_orders(orderStart)
                sub += dingyueDao.update(subscribe)
                orderStart++
            }
            if (noDyList != null) {
                for (i in noDyList.indices) {
                    val subscribe: Dingyue_list = noDyList[i]
                    sub += dingyueDao.update(subscribe)
                }
            }
            result = sub
            // 保存订阅栏目变化
            SharedPreferencesTools.setLanmuSeted()
            return result
        }

        /**
         * 订阅栏目并通知跳转
         * @return true跳转成功，false跳转失败
         */
        fun jumpToColumn(
            classid: String
        ): Boolean {

            val dingyue: Dingyue_list_base? = NewsDBHelper.getDingyue(classid)
            var handle = false
            if (dingyue != null) {
                // An already subscribed column is not added again. handle stays false, and no
                // event is posted.
                if (dingyue.getNoLogin() != 1) {
                    dingyue.setNoLogin(1)
                    handle = (addColumn(dingyue) == 1)
                }
                // The change event is posted before the jump event, so listeners can refresh the
                // column list before switching to the column.
                if (handle) {

                    //刷新栏目显示
                    RxBus.getDefault().post(DingyueChangeEvent())

                    //跳转栏目
                    val event =  JumpColumnEvent()
                    event.columnId = classid
                    RxBus.getDefault().post(event)

                }
            }

            return handle
        }

    }

    /**
     * Only a DingyueListBeanForRmt with non-null data is merged. Any other bean still reaches the
     * listener, with an empty column list.
     */
    override fun onSuccess(bean: BaseBean?, isFromCache: Boolean) {
        var list: MutableList<Dingyue_list_xhn> = ArrayList()
        if (bean is DingyueListBeanForRmt) {
            val data = bean.data
            if (data != null) {
                list.clear()
                list.addAll(handleNetworkSuccessResponse(BaseApplication.INSTANCE!!, data))
            }
        }
        notifyResultToListener(bean, toNewsListParamsXhnList(list), isFromCache)
    }

    override suspend fun load() {
        if (BaseApplication.sIsXinhunan) {
            val map = XhnRmtApi.getCommonParams()
            // The demo switch adds all=1 to the request parameters.
            if (EnvironmentActivity.isDingyueDemoEnabled()) {
                map.put("all", "1")
            }
            val response =
                XhnRmtApi.createService(XhnRmtKotlinApiInterface::class.java)
                    .getColumnList(map)
            // Each error shape is reduced to a message for loadFail. An ApiError uses its body's
            // toString(), and an UnknownError may pass a null message.
            when (response) {
                is NetworkResponse.ApiError ->
                    loadFail(response.body.toString())
                is NetworkResponse.NetworkError ->
                    loadFail(response.error.message)
                is NetworkResponse.Success ->
                    onSuccess(response.body, false)
                is NetworkResponse.UnknownError ->
                    loadFail(response.error?.message)
            }
        } else {
            val map = ApixhncloudApi.getCommonParams()
            map.put("type", "news")
            if (EnvironmentActivity.isDingyueDemoEnabled()) {
                map.put("all", "1")
            }

            // getDingyueList may return null. If it does, the ?.apply skips the subscription, and
            // neither success nor failure reaches the listener.
            ApixhncloudApi.createService(QxrmtApiInterface::class.java)
                .getDingyueList(map)?.apply {
                    this.subscribe(
                        BaseObserver(
                            null,
                            object : MvvmNetworkObserver<DingyueListBean> {
                                override fun onFailure(e: ResponseThrowable) {
                                    this@NewsSubscribeModel.loadFail(e.message)
                                }

                                override fun onSuccess(
                                    bean: DingyueListBean?,
                                    isFromCacheOnError: Boolean,
                                ) {
                                    var list: MutableList<Dingyue_list> = ArrayList()
                                    // A null bean or null data skips the sync and notifies the
                                    // listener with an empty list.
                                    if (bean != null && bean.data != null) {
                                        list.clear()
                                        list.addAll(syncDingyueList(BaseApplication.INSTANCE!!, bean))
                                    }
                                    this@NewsSubscribeModel.notifyResultToListener(bean, toNewsListParamsList(list), isFromCacheOnError)
                                }
                            }
                        ))
                }
        }

    }

    override fun onFailure(e: ResponseThrowable?) {
        // A missing throwable or message becomes an empty string before loadFail is called.
        loadFail(e?.message ?: "")
    }

    /**
     * An empty image is left unset, a missing defult becomes 0, and isArea is set only when
     * present. orders and flag are converted with toInt(). dingyue_orders, noLogin and isNew are
     * not set here, so syncDingyueList sets them when needed.
     */
    private fun toDingyueList(objColumn: DingyueListBean.Channel, type: String): Dingyue_list {
        val dingyue = Dingyue_list()
        dingyue.setClassid(objColumn.classid)
        dingyue.setTitle(objColumn.title)
        dingyue.setLbo(objColumn.lbo)
        val image = objColumn.image
        if (!TextUtils.isEmpty(image)) {
            dingyue.setImage(image)
        }
        dingyue.setOrders((objColumn.orders).toInt())
        dingyue.setFlag((objColumn.flag).toInt())
        if (objColumn.defult != null) {
            dingyue.setDefult((objColumn.defult).toInt())
        } else {
            dingyue.setDefult(0)
        }
        dingyue.setType(type)
        if (objColumn.isArea != null) {
            dingyue.setIsArea((objColumn.isArea).toInt())
        }
        dingyue.setFrom(objColumn.from)
        dingyue.setClass_type(objColumn.class_type)
        dingyue.setUrl(objColumn.url)
        dingyue.setAreaId(objColumn.areaId)
        return dingyue
    }

    /**
     * Covers the same fields as toDingyueList, plus menu_id (the xhn table's lookup key),
     * area_name for findXhnByAreaName, and the two menu icons that toNewsListParamsXhn passes on.
     */
    private fun toDingyueListXhn(objColumn: DingyueListBean.Channel, type: String): Dingyue_list_xhn {
        val dingyue = Dingyue_list_xhn()
        dingyue.setMenu_id(objColumn.menu_id)
        dingyue.setClassid(objColumn.classid)
        dingyue.setTitle(objColumn.title)
        dingyue.setLbo(objColumn.lbo)
        val image = objColumn.image
        if (!TextUtils.isEmpty(image)) {
            dingyue.setImage(image)
        }
        dingyue.setOrders((objColumn.orders).toInt())
        dingyue.setFlag((objColumn.flag).toInt())
        if (objColumn.defult != null) {
            dingyue.setDefult((objColumn.defult).toInt())
        } else {
            dingyue.setDefult(0)
        }
        dingyue.setType(type)
        if (objColumn.isArea != null) {
            dingyue.setIsArea((objColumn.isArea).toInt())
        }
        dingyue.setClass_type(objColumn.class_type)
        dingyue.setUrl(objColumn.url)
        dingyue.setAreaId(objColumn.areaId)
        dingyue.setArea_name(objColumn.area_name)
        dingyue.setFrom(objColumn.from)
        dingyue.setMenu_icon_normal(objColumn.menu_icon_normal)
        dingyue.setMenu_icon_selected(objColumn.menu_icon_selected)
        return dingyue
    }
}
