/*
 * Manages the app's ORMLite SQLite database: creating tables, a drop-and-recreate upgrade that
 * preserves only the subscription column list, and a per-class cache of RuntimeExceptionDao
 * objects. Callers reach it through the lazily created static instance, and the static helpers get
 * their DAOs from getCachedDao. On upgrade, the subscription rows are serialized to JSON in shared
 * preferences before their table is dropped, and all tables are rebuilt through onCreate. The rows
 * are written back only when the new table is empty, columns were set and a backup exists.
 * BaseApplication.sIsXinhunan selects Dingyue_list_xhn or Dingyue_list as the active subscription
 * table throughout.
 */
package cn.com.elrotor.mobile.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.com.elrotor.composebase.utils.GsonUtils;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_base;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_xhn;
import cn.com.elrotor.mobile.common.db.tables.NewsMenu;
import cn.com.elrotor.mobile.common.db.tables.News_ad;
import cn.com.elrotor.mobile.common.db.tables.News_list;
import cn.com.elrotor.mobile.common.db.tables.Shoucang;
import cn.com.elrotor.mobile.common.db.tables.SubColumn;
import cn.com.elrotor.mobile.common.db.tables.Welcome_ad;
import cn.com.elrotor.mobile.common.db.tables.XY_home;
import cn.com.elrotor.mobile.common.db.tables.XY_list;
import cn.com.elrotor.mobile.common.db.tables.XY_zan;
import cn.com.elrotor.mobile.common.db.tables.XZ_leader;
import cn.com.elrotor.mobile.common.db.tables.XhnCloud_XZ_leader;
import cn.com.elrotor.mobile.common.db.tables.Zhuanti;
import cn.com.elrotor.mobile.common.db.tables.Zhuanti_data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新闻数据库 操作类
 */

public class NewsDBHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Keyed by the entity's simple class name and filled only by getCachedDao.
     */
    public Map<String, RuntimeExceptionDao<?, ?>> daoCache = new HashMap();
    public static NewsDBHelper instance = null;

    // name of the database file
    public static final String DATABASE_NAME = "news.db";
    // any time you make changes to your database objects, you may have to increase the database version
    public static final int DATABASE_VERSION = 1017;

    /**
     * Set by onUpgrade when a sIsXinhunan install comes from versions 1004 through 1010; this
     * class only sets it, so other code must read it to fill the dingyue_list_xhn table.
     */
    public static boolean xhnMigrationNeeded = false;

    /**
     * The argument is not used for construction; the instance is always built on
     * BaseApplication.INSTANCE and is then reused for every later call.
     */
    public static NewsDBHelper getInstance(Context context) {
        if (NewsDBHelper.instance == null) {
            NewsDBHelper.instance = new NewsDBHelper(BaseApplication.INSTANCE);
        }
        return NewsDBHelper.instance;
    }

    public NewsDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    // this is called when the database is first created. Usually you should
    // call createTable statements here to create the tables that will store
    // your data.
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Welcome_ad.class);
            TableUtils.createTable(connectionSource, NewsMenu.class);
            // Exactly one subscription table is created, chosen by the sIsXinhunan flag; the other
            // subscription class gets no table on this install.
            if (BaseApplication.sIsXinhunan) {
                TableUtils.createTable(connectionSource, Dingyue_list_xhn.class);
            } else {
                TableUtils.createTable(connectionSource, Dingyue_list.class);
            }
            TableUtils.createTable(connectionSource, News_ad.class);

            TableUtils.createTable(connectionSource, Shoucang.class);
            TableUtils.createTable(connectionSource, News_list.class);
            TableUtils.createTable(connectionSource, Zhuanti.class);

            TableUtils.createTable(connectionSource, Zhuanti_data.class);
            TableUtils.createTable(connectionSource, XY_list.class);
            TableUtils.createTable(connectionSource, XY_zan.class);
            TableUtils.createTable(connectionSource, XY_home.class);
            TableUtils.createTable(connectionSource, XZ_leader.class);
            TableUtils.createTable(connectionSource, XhnCloud_XZ_leader.class);
            TableUtils.createTable(connectionSource, SubColumn.class);

        } catch (SQLException e) {
            // SQLException is checked, so it is rethrown unchecked to fit the overridden
            // signature; any tables not yet created at that point stay missing.
            throw new RuntimeException(e);
        }
    }

    // this is called when your application is upgraded and it has a higher version number.
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Every drop passes ignoreErrors true, so a table missing from the old schema does not
            // stop the upgrade.
            TableUtils.dropTable(connectionSource, Welcome_ad.class, true);
            TableUtils.dropTable(connectionSource, NewsMenu.class, true);
            // The backup must run before its drop because it reads the old rows. sIsXinhunan
            // installs older than 1011 take the plain branch; for example, oldVersion 1008 backs
            // up and drops dingyue_list.
            if (BaseApplication.sIsXinhunan && oldVersion >= 1011) {
                backupXhnDingyueList(BaseApplication.INSTANCE);
                TableUtils.dropTable(connectionSource, Dingyue_list_xhn.class, true);
            } else {
                backupDingyueList(BaseApplication.INSTANCE);
                TableUtils.dropTable(connectionSource, Dingyue_list.class, true);
            }
            TableUtils.dropTable(connectionSource, News_ad.class, true);

            TableUtils.dropTable(connectionSource, Shoucang.class, true);
            TableUtils.dropTable(connectionSource, News_list.class, true);
            TableUtils.dropTable(connectionSource, Zhuanti.class, true);

            TableUtils.dropTable(connectionSource, Zhuanti_data.class, true);
            TableUtils.dropTable(connectionSource, XY_list.class, true);
            TableUtils.dropTable(connectionSource, XY_zan.class, true);
            TableUtils.dropTable(connectionSource, XY_home.class, true);
            TableUtils.dropTable(connectionSource, XZ_leader.class, true);
            TableUtils.dropTable(connectionSource, XhnCloud_XZ_leader.class, true);
            TableUtils.dropTable(connectionSource, SubColumn.class, true);
            // Rebuilds the full schema with the same flag-dependent choice as a fresh install.
            onCreate(db, connectionSource);
            if (BaseApplication.sIsXinhunan){
                // Worked cases for sIsXinhunan: oldVersion 1003 returns without restoring, 1008
                // sets xhnMigrationNeeded and returns, and 1015 falls through to the restore;
                // installs without the flag always restore.
                if (oldVersion < 1004) {
                    // 不还原备份
                    return;
                } else if (oldVersion < 1011) {
                    // 标记需要补全本地 dingyue_list_xhn 表
                    xhnMigrationNeeded = true;
                    return;
                }
                // oldVersion >= 1011 时
                // 需要从备份中还原
            }

            // Restores into the table onCreate just made, using the JSON saved earlier in this
            // same call.
            restoreDingyueListForApp(BaseApplication.INSTANCE);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 本次数据库升级 在 重建表结构 前， 备份旧版 dingyue_list 表
     *
     * @param context
     */
    public static void backupDingyueList(Context context) {
        RuntimeExceptionDao<cn.com.elrotor.mobile.common.db.tables.Dingyue_list, String> userDao =
                getInstance(context).getCachedDao(cn.com.elrotor.mobile.common.db.tables.Dingyue_list.class);
        try {
            QueryBuilder<Dingyue_list, String> queryBuilder = userDao.queryBuilder();
            // Only these columns are read, so any other fields come back with defaults in the
            // backup and in the restored rows.
            queryBuilder.selectColumns("classid",
                    "defult",
                    "dingyue_orders",
                    "flag",
                    "lbo",
                    "noLogin",
                    "orders",
                    "title",
                    "url");
            List<cn.com.elrotor.mobile.common.db.tables.Dingyue_list> dingyue_list = queryBuilder.query();
            // The whole list is stored as one JSON string in the shared column-backup preference;
            // an empty table still writes "[]".
            if (dingyue_list != null) {
                SharedPreferencesTools.setColumnBackup(context, new Gson().toJson(dingyue_list));
            }
        } catch (Exception e) {
            // Failures are only printed, so the upgrade continues and the later restore uses
            // whatever backup was stored before.
            e.printStackTrace();
        }
    }

    public static void backupXhnDingyueList(Context context) {
        RuntimeExceptionDao<?, ?> userDao =
                getInstance(context).getCachedDao(Dingyue_list_xhn.class);
        try {
            // Same flow as backupDingyueList with the extra xhn columns; it writes to the same
            // preference, replacing any earlier backup.
            QueryBuilder<Dingyue_list_xhn, String> queryBuilder = (QueryBuilder<Dingyue_list_xhn, String>) userDao.queryBuilder();
            queryBuilder.selectColumns("classid",
                    "menu_id",
                    "class_type",
                    "defult",
                    "dingyue_orders",
                    "flag",
                    "lbo",
                    "noLogin",
                    "orders",
                    "title",
                    "type",
                    "url");
            List<Dingyue_list_xhn> dingyue_list = queryBuilder.query();
            if (dingyue_list != null) {
                SharedPreferencesTools.setColumnBackup(context, new Gson().toJson(dingyue_list));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 还原旧版 dingyue_list 表
     *
     * @param context
     */
    public static void restoreDingyueListForApp(Context context) {
        // Uses the same flag as onCreate, so the restore targets the table that actually exists.
        if (BaseApplication.sIsXinhunan) {
            restoreXhnDingyueList(context);
        } else {
            restoreDingyueList(context);
        }
    }

    public static void restoreXhnDingyueList(Context context) {
        try {
            String column = SharedPreferencesTools.getColumnBackup(context);
            RuntimeExceptionDao<Dingyue_list_xhn, String> dingyue_list_xhnDao = getInstance(context).getCachedDao(Dingyue_list_xhn.class);
            // 数据库为空 && 已定制过栏目 && 本地备份中有数据
            if (dingyue_list_xhnDao.countOf() == 0
                    && SharedPreferencesTools.ifLanmuSeted()
                    && !TextUtils.isEmpty(column)) {
                // Gson turns a List type into an ArrayList, which the cast relies on; each row is
                // then inserted by its own create call, so a failure part-way leaves the earlier
                // rows in place.
                ArrayList<Dingyue_list_xhn> dingyue_list_new = (ArrayList<Dingyue_list_xhn>) GsonUtils.fromJsonType(column, new TypeToken<List<Dingyue_list_xhn>>() {
                }.getType());
                for (Dingyue_list_xhn dingyue_list_xhn : dingyue_list_new) {
                    dingyue_list_xhnDao.create(dingyue_list_xhn);
                }
            }
        } catch (Exception e) {
            // Any parse or insert error is printed and swallowed, so onUpgrade still completes.
            e.printStackTrace();
        }
    }

    public static void restoreDingyueList(Context context) {
        try {
            String column = SharedPreferencesTools.getColumnBackup(context);
            RuntimeExceptionDao<Dingyue_list, String> dingyue_listDao = getInstance(context).getCachedDao(Dingyue_list.class);
            // 数据库为空 && 已定制过栏目 && 本地备份中有数据
            if (dingyue_listDao.countOf() == 0 && SharedPreferencesTools.ifLanmuSeted() && !TextUtils.isEmpty(column)) {
                // Same steps as restoreXhnDingyueList for the plain table; the same preference
                // backup feeds both.
                ArrayList<Dingyue_list> dingyue_lists = (ArrayList<Dingyue_list>) GsonUtils.fromJsonType(column, new TypeToken<List<Dingyue_list>>() {
                }.getType());
                for (Dingyue_list dingyue_lists1 : dingyue_lists) {
                    dingyue_listDao.create(dingyue_lists1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Close the database connections.
     */
    @Override
    public void close() {
        // Closes the underlying connections; the cached DAO entries stay in daoCache afterwards.
        super.close();
        for (String key : daoCache.keySet()) {
            RuntimeExceptionDao<?, ?> dao = daoCache.get(key);
        }
    }

    /**
     * 按类名缓存 RuntimeExceptionDao
     */
    public synchronized <D extends RuntimeExceptionDao<T, ?>, T> D getCachedDao(Class<T> cls) {
        // Synchronized so that two threads cannot create and store separate DAOs for one class at
        // once; keying by simple name gives one cached DAO per simple class name.
        String className = cls.getSimpleName();
        RuntimeExceptionDao<T, ?> dao = daoCache.containsKey(className) ? (RuntimeExceptionDao<T, ?>) daoCache.get(className) : null;
        if (dao == null) {
            dao = getRuntimeExceptionDao(cls);
            daoCache.put(className, dao);
        }
        return (D) dao;
    }

    public static <T extends Dingyue_list_base> T getDingyue(String classID) {
        if (BaseApplication.sIsXinhunan) {
            // The xhn table is searched on its classid column and the first match is returned; the
            // result is null when nothing matches.
            List<?> list = getInstance(BaseApplication.INSTANCE).getCachedDao(Dingyue_list_xhn.class).queryForEq("classid", classID);
            if (list != null && list.size() > 0) {
                return (T) list.get(0);
            }

            return null;
        }
        // The plain table is looked up by primary key with classID, which yields null when no row
        // has that id.
        return (T) getInstance(BaseApplication.INSTANCE).<RuntimeExceptionDao<Dingyue_list, String>, Dingyue_list>getCachedDao(Dingyue_list.class).queryForId(classID);
    }

    public static String getOrdersByLbo(String lbo) {
        if (BaseApplication.sIsXinhunan) {
            // sIsXinhunan installs always get "0"; otherwise the result is the orders value of the
            // first row whose lbo matches, or "0" when none matches.
            return "0";
        }
        List<Dingyue_list> list = getInstance(BaseApplication.INSTANCE).getCachedDao(Dingyue_list.class).queryForEq("lbo", lbo);
        return list != null && list.size() > 0 ? String.valueOf(list.get(0).getOrders()) : "0";
    }
}
