/*
 * Stores and removes news favourites (Shoucang rows) through NewsDBHelper's cached DAO and reports
 * each outcome as a BaseBean with a state code and message. addCollect and removeCollect identify
 * a favourite by newsID, classId and zt together, while isCollected filters only on the arguments
 * that are non-empty. Results reach callers in one of three ways: directly, through an
 * MvvmNetworkObserver's onSuccess, or as an android Message sent over a Messenger by sendResult.
 * All database work runs synchronously on the calling thread.
 */
package cn.com.elrotor.mobile.common.db;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.db.tables.Shoucang;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ShoucangUtil {

    @Deprecated
    public static void sendAddCollectStatus(Context mContext, String pageTag, Shoucang shoucang, Messenger ServiceReplyMessenger) {
        BaseBean result = addCollect(shoucang);
        // The state code becomes the Message's arg1 and the text its obj, with no list attached.
        sendResult(ServiceReplyMessenger, result.statecode, result.message, null);
    }

    @Deprecated
    public static void sendCancelCollectStatus(Context mContext, String pageTag, String newsId, String classId, String zt, Messenger ServiceReplyMessenger) {
        BaseBean result = removeCollect(newsId, classId, zt);
        sendResult(ServiceReplyMessenger, result.statecode, result.message, null);
    }


    /**
     * 取消收藏
     *
     * @param newsId
     * @param classId
     */
    public static void cancelCollectWithObserver(String newsId, String classId, String zt, MvvmNetworkObserver<BaseBean> observer) {
        // Calls onSuccess synchronously with the removal result, whatever state code that result
        // carries.
        observer.onSuccess(removeCollect(newsId, classId, zt), false);
    }

    /**
     * 添加收藏
     *
     * @param collect
     * @return
     */
    public static BaseBean addCollect(Shoucang collect) {
        RuntimeExceptionDao<cn.com.elrotor.mobile.common.db.tables.Shoucang, String> userDao =
                NewsDBHelper.getInstance(BaseApplication.INSTANCE).getCachedDao(cn.com.elrotor.mobile.common.db.tables.Shoucang.class);
        //先查询判断此对象是否在数据库
        Map<String, Object> where = new HashMap<>();
        where.put("newsID", collect.newsID);
        where.put("classId", collect.ClassID);
        where.put("zt", collect.zt);
        List<Shoucang> dbCollects = userDao.queryForFieldValues(where);
        //复制一份收藏数据
        cn.com.elrotor.mobile.common.db.tables.Shoucang shoucangNew = new cn.com.elrotor.mobile.common.db.tables.Shoucang();
        shoucangNew.newsID = collect.newsID;
        shoucangNew.ClassID = collect.ClassID;
        shoucangNew.zt = collect.zt;
        shoucangNew.ClassCn = collect.ClassCn;
        shoucangNew.flag = collect.flag;
        shoucangNew.IsAtlas = collect.IsAtlas;
        shoucangNew.IsPic = collect.IsPic;
        shoucangNew.pic = collect.pic;
        shoucangNew.PublishTime = collect.PublishTime;
        shoucangNew.title = collect.title;
        shoucangNew.Url = collect.Url;
        shoucangNew.ImageUrl1 = collect.ImageUrl1;
        shoucangNew.ImageUrl2 = collect.ImageUrl2;
        shoucangNew.ImageUrl3 = collect.ImageUrl3;
        shoucangNew.IsBigPic = collect.IsBigPic;
        shoucangNew.BigPic = collect.BigPic;
        shoucangNew.itemType = collect.itemType;
        shoucangNew.from = collect.from;
        shoucangNew.isWz = collect.isWz;
        // video is copied only when non-null, leaving the new object's default otherwise.
        if (collect.video != null) {
            shoucangNew.video = collect.video;
        }
        int statecode = 1;
        String message = "收藏失败!";
        //已收藏过且内容有变化时更新
        if (dbCollects != null && dbCollects.size() > 0) {
            // An existing favourite counts as success: statecode stays 1 with the
            // already-collected message. The update reuses the stored row's id and runs only when
            // isSameAs reports a difference.
            if (!dbCollects.get(0).isSameAs(shoucangNew)) {
                shoucangNew.id = dbCollects.get(0).id;
                userDao.update(shoucangNew);
            }
            message = "已收藏";
        } else {
            // create returns the number of rows inserted; any value other than 1 gives statecode
            // -1 with the default failure message.
            int result = userDao.create(shoucangNew);
            if (result == 1) {
                message = "收藏成功";
            } else {
                statecode = -1;
            }
        }
        return new BaseBean(statecode, 0, message);
    }

    /**
     * 添加收藏
     *
     * @param collect
     */
    public static void addCollectWithObserver(Shoucang collect, MvvmNetworkObserver<BaseBean> observer) {
        observer.onSuccess(addCollect(collect), false);
    }


    /**
     * 取消收藏
     *
     * @param id
     * @param classId
     * @param zt
     * @return
     */
    public static BaseBean removeCollect(String id, String classId, String zt) {
        RuntimeExceptionDao<cn.com.elrotor.mobile.common.db.tables.Shoucang, String> userDao =
                NewsDBHelper.getInstance(BaseApplication.INSTANCE).getCachedDao(cn.com.elrotor.mobile.common.db.tables.Shoucang.class);
        //先查询判断此对象是否在数据库
        Map<String, Object> where = new HashMap<>();
        where.put("newsID", id);
        where.put("classId", classId);
        where.put("zt", zt);
        List<Shoucang> list = userDao.queryForFieldValues(where);
        int statecode = 1;
        String message = "已取消";
        // When nothing matches, the result is statecode 1 with the default already-cancelled
        // message.
        if (list != null && list.size() > 0) {
            // Deletes every matching row; only a count of exactly 1 reports success, so two
            // matching rows deleted return 2 and give statecode -1.
            int result = userDao.delete(list);
            if (result == 1) {
                message = "取消收藏";
            } else {
                statecode = -1;
                message = "取消收藏失败！";
            }
        }
        return new BaseBean(statecode, 0, message);
    }

    /**
     * 判断是否被收藏
     *
     * @param newsId
     * @param classId
     * @return 0：未收藏； 1：已收藏
     */
    public static int isCollected(Context context, String newsId, String classId, String zt, String url) {
        RuntimeExceptionDao<Shoucang, String> userDao = NewsDBHelper.getInstance(context).getCachedDao(cn.com.elrotor.mobile.common.db.tables.Shoucang.class);
        //先查询判断此对象是否在数据库
        Map<String, Object> where = new HashMap<>();
        // Each key is added only for a non-empty argument; for example, passing only a url checks
        // the Url column alone. Any match returns 1, otherwise 0.
        if (!TextUtils.isEmpty(newsId)) {
            where.put("newsID", newsId);
        }
        if (!TextUtils.isEmpty(classId)) {
            where.put("classId", classId);
        }
        if (!TextUtils.isEmpty(zt)) {
            where.put("zt", zt);
        }
        if (!TextUtils.isEmpty(url)) {
            where.put("Url", url);
        }
        List<Shoucang> list = userDao.queryForFieldValues(where);
        if (list != null && list.size() > 0) {
            return 1;
        }
        return 0;
    }

    public static void sendResult(Messenger messenger, int event, String msg, List<?> list) {
        // arg1 carries the event code and obj the text, so the receiver reads both without a
        // Bundle.
        Message message = Message.obtain();
        message.arg1 = event;
        message.obj = msg;
        // A null list sends no Bundle; otherwise the list is wrapped as the single element of an
        // ArrayList under the key "list".
        if (list != null) {
            Bundle data = new Bundle();
            ArrayList arrayList = new ArrayList();
            arrayList.add(list);
            data.putParcelableArrayList("list", arrayList);
            message.setData(data);
        }
        try {
            // Send failures are caught here and never reach the caller.
            messenger.send(message);
        } catch (Exception e) {
            e.toString();
        }
    }
}
