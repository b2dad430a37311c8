/*
 * Keeps a local database table of WZType rows and refreshes it from the network. loadWZTypes
 * returns whatever the table holds at call time, ordered by id, and also starts a fetch through
 * ZhengWuApi. On success the callback replaces every stored row with the fetched list and then
 * forwards the package to the caller's observer. Failures are forwarded unchanged. replaceWZTypes
 * reaches the database through the context field that loadWZTypes stores.
 */
package model;

import android.content.Context;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApi;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.WZTypePackage;
import cn.com.elrotor.mobile.zhengwu.db.ZhengwuDBHelper;
import cn.com.elrotor.mobile.zhengwu.db.table.WZType;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class WZTypeModel extends BaseModel {
    public final void replaceWZTypes(List<WZType> wzTypes) {
        // A null or empty list returns early and leaves the table as it is, so an empty response
        // does not wipe the cache.
        if (wzTypes != null && !wzTypes.isEmpty()) {
            RuntimeExceptionDao<WZType, Integer> mWzTypeDao = ZhengwuDBHelper.getInstance(context).getDao(WZType.class);
            // All existing rows are deleted before the inserts, so the table ends up holding only
            // the new list.
            mWzTypeDao.delete(mWzTypeDao.queryForAll());

            for (int i = 0; i < wzTypes.size(); i++) {
                mWzTypeDao.create(wzTypes.get(i));
            }
        }
    }

    /**
     * 加载问政类型
     */
    public ArrayList<WZType> loadWZTypes(Context context, MvvmNetworkObserver<WZTypePackage> observer) {
        if (context == null) {
            // With a null context no request is sent and null is returned, so callers must handle
            // null as well as an empty list.
            return null;
        }
        this.context = context;
        RuntimeExceptionDao<WZType, Integer> mWzTypeDao = ZhengwuDBHelper.getInstance(context).getDao(WZType.class);


        ArrayList<WZType> wzTypes = null;
        try {
            // The list is created before the query runs, so a failing query yields an empty list
            // rather than null, and the fetch below still starts.
            wzTypes = new ArrayList<WZType>();
            wzTypes.addAll(mWzTypeDao.queryBuilder().orderBy("id", true).query());

        } catch (SQLException e) {
            e.printStackTrace();
        }

        ZhengWuApi.getWZTypes(new BaseObserver<>(null, new MvvmNetworkObserver<WZTypePackage>() {
            @Override
            public void onSuccess(WZTypePackage wzTypePackage, boolean useless) {
                replaceWZTypes(wzTypePackage.data.typeList);
                observer.onSuccess(wzTypePackage, false);
            }

            @Override
            public void onFailure(ResponseThrowable error) {
                observer.onFailure(error);
            }
        }));
        // This is the cached data only; fresh data reaches the caller later through the observer.
        return wzTypes;
    }
}
