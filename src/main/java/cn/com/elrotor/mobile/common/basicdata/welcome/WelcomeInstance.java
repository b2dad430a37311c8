/*
 * Keeps a local database cache of welcome-screen ads in step with the server and hands out the ads
 * not yet shown. The constructor registers the object as a foreground listener, so each return to
 * the foreground calls requestWelcome. requestWelcome fetches the ad list, rewrites the Welcome_ad
 * rows by position and stamps the cache time in preferences. getWelcomeAds reads those rows. It
 * purges them when the stamp is from an earlier day and marks them unshown again once all have
 * been shown. getInstance creates the single instance lazily.
 */
package cn.com.elrotor.mobile.common.basicdata.welcome;

import android.text.TextUtils;
import android.text.format.DateUtils;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.utils.GsonUtils;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.common.basicdata.welcome.api.WelcomeApi;
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.WelcomeBean;
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.WelcomeImage;
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.cloud.CloudWelcomeBean;
import cn.com.elrotor.mobile.common.db.NewsDBHelper;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_base;
import cn.com.elrotor.mobile.common.db.tables.Welcome_ad;
import cn.com.elrotor.mobile.common.utils.CommonTools;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.List;

public class WelcomeInstance implements ForegroundManager.Listener {
    /**
     * Volatile, so a thread that sees a non-null value in getInstance's unlocked check also sees a
     * fully built object.
     */
    public static volatile WelcomeInstance instance;
    public static final String TAG = "WelcomeInstance";
    /**
     * Preference key under which saveRobotPref stores a server-sent value.
     */
    public static final String ROBOT_PREF_KEY = "robot_pref_key_v2";
    // 屏幕高宽比不小于2时为长屏
    public static boolean isTallScreen = (double) Tools.get_screenHeight(BaseApplication.INSTANCE)
            / Tools.get_screenWidth(BaseApplication.INSTANCE) >= 2.0;

    /**
     * Adds itself as a ForegroundManager listener first, so from here on foreground events drive
     * requestWelcome.
     */
    public WelcomeInstance() {
        ForegroundManager.getInstance().addListener(this);
        saveRobotPref(SharedPreferencesTools.getCommonDataString(ROBOT_PREF_KEY, ""), false);
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check inside stops two racing threads from each building one.
     */
    public static WelcomeInstance getInstance() {
        if (instance == null) {
            synchronized (WelcomeInstance.class) {
                if (instance == null)
                    instance = new WelcomeInstance();
            }
        }
        return instance;
    }


    /**
     * Returns the ads not yet shown. When every cached row has been shown, all are marked unshown
     * again and returned, so the ads cycle. An empty table gives an empty list. Example: rows A
     * (shown) and B (shown) are both reset to false and both returned.
     */
    public List<Welcome_ad> getWelcomeAds() {
        RuntimeExceptionDao dao = NewsDBHelper.getInstance(BaseApplication.INSTANCE).getCachedDao(Welcome_ad.class);
        //缓存不是今天保存的，则全部删除
        long WelcomeAdCacheTime = SharedPreferencesTools.getWelcomeAdCacheTime();
        // A stamp of 0 means nothing was ever saved, so nothing is purged. A stamp from yesterday
        // deletes every row, and the rest of the method then returns an empty list until
        // requestWelcome fills the table again.
        if (WelcomeAdCacheTime > 0 && !DateUtils.isToday(WelcomeAdCacheTime)) {
            List<Welcome_ad> welcome_ads = dao.queryForAll();
            if (welcome_ads != null && welcome_ads.size() > 0) {
                dao.delete(dao.queryForAll());
            }
        }
        //取出未展示过的数据
        List<Welcome_ad> welcome_ads = dao.queryForEq("hasShow", false);
        if (welcome_ads != null && welcome_ads.size() > 0) {
            return welcome_ads;
        } else {
            // Reset path: every row has been shown, so each is written back with hasShow false
            // before the same query is run again.
            welcome_ads = dao.queryForAll();
            if (welcome_ads != null && welcome_ads.size() > 0) {
                for (int i = 0; i < welcome_ads.size(); i++) {
                    Welcome_ad welcome_ad = welcome_ads.get(i);
                    welcome_ad.hasShow = false;
                    dao.update(welcome_ad);
                }
            }
            return dao.queryForEq("hasShow", false);
        }
    }

    /**
     * True only for a non-empty ID whose stored Dingyue_list_base row has the type "tuijian" in
     * any letter case. An empty or unknown ID gives false.
     */
    public boolean isRecommended(String Dingyue_ID) {
        if (!TextUtils.isEmpty(Dingyue_ID)) {
            Dingyue_list_base dingyue = NewsDBHelper.getDingyue(Dingyue_ID);
            if (dingyue != null) {
                //"tuijian"为推荐分类
                return "tuijian".equalsIgnoreCase(dingyue.getType());
            }
        }
        return false;
    }


    /**
     * Writes to common preferences only when remote is true; with remote false nothing is stored.
     */
    public final void saveRobotPref(String robotPref, boolean remote) {
        if (remote) {
            SharedPreferencesTools.setCommonDataString(ROBOT_PREF_KEY, robotPref);
        }
    }

    @Override
    public void onBecameBackground() {

    }

    @Override
    public void onBecameForeground() {
        requestWelcome();
    }
    
    /**
     * Fetches the welcome data and rewrites the cached ads by position. On failure the rows and
     * the cache stamp are left unchanged.
     */
    public void requestWelcome() {
        WelcomeApi.getWelcomeData(new MvvmNetworkObserver<BaseBean>() {
            @Override
            public void onFailure(ResponseThrowable responseThrowable) {

            }

            @Override
            public void onSuccess(BaseBean baseBean, boolean netWork) {
                // Only a statecode of 1 touches the cache; any other value leaves it as it was.
                if (baseBean.statecode == 1) {
                    RuntimeExceptionDao dao = NewsDBHelper.getInstance(BaseApplication.INSTANCE).getCachedDao(Welcome_ad.class);
                    // Existing rows are read once up front and matched to incoming pics by index,
                    // not by ad ID.
                    List<Welcome_ad> adList = dao.queryForAll();

                    WelcomeBean data = null;
                    List<WelcomeImage> pics = null;
                    // Pics are read only from a CloudWelcomeBean. Any other BaseBean leaves pics
                    // null, so count stays 0 and every cached row is deleted below.
                    if (baseBean instanceof CloudWelcomeBean) {
                        data = ((CloudWelcomeBean) baseBean).data;
                        pics = data != null ? data.pics : null;
                    }

                    if (data != null) {
                        SharedPreferencesTools.setWelcomeShowTime(data.welcome_show_time);
                    }

                    //统计更新广告的个数
                    int count = 0;
                    //遍历返回的数据，更新数据库并预加载图片
                    if (pics != null && pics.size() > 0) {
                        // count rises with i, so after the loop it equals pics.size() and marks
                        // where the surplus old rows begin.
                        for (int i = 0; i < pics.size(); i++, count++) {
                            WelcomeImage pic = pics.get(i);
                            Welcome_ad welcome_ad = new Welcome_ad();
                            // The assignment stores the image URL whether or not it is empty;
                            // preloading runs only for a non-empty one.
                            if (!TextUtils.isEmpty(welcome_ad.ImageUrl = pic.imageUrl)) {
                                //图片url
                                CommonTools.preloadImage(BaseApplication.INSTANCE, pic.imageUrl);
                            }
                            welcome_ad.url = pic.url;//url地址，点击后打开的地址
                            // A non-numeric type string leaves type at the Welcome_ad default
                            // instead of throwing from parseInt.
                            if (Tools.isNumber(pic.type)) {
                                welcome_ad.type = Integer.parseInt(pic.type);
                            }
                            if (pic.video != null) {
                                welcome_ad.videoJson = GsonUtils.toJsonString(pic.video);
                                welcome_ad.videoCover = pic.video.getCoverUrl();
                                welcome_ad.videoUrl = pic.video.getVideoUrl();
                                welcome_ad.muted = pic.video.getMuted();
                            }

                            // The null check runs first, so isNumber never receives null; banner,
                            // width and height use the same guard.
                            if (pic.direct != null && Tools.isNumber(pic.direct)) welcome_ad.direct = Integer.parseInt(pic.direct);
                            if (pic.banner != null && Tools.isNumber(pic.banner)) welcome_ad.banner = Integer.parseInt(pic.banner);
                            if (pic.width != null && Tools.isNumber(pic.width)) welcome_ad.width = Integer.parseInt(pic.width);
                            if (pic.height != null && Tools.isNumber(pic.height)) welcome_ad.height = Integer.parseInt(pic.height);
                            if (!TextUtils.isEmpty(pic.tag)) welcome_ad.tag = pic.tag;
                            welcome_ad.adID = pic.iD;//广告ID
                            //覆盖式插入数据库，更新广告个数即数据库条数
                            if (adList == null || adList.size() <= count) {
                                dao.create(welcome_ad);
                            } else {
                                Welcome_ad local = adList.get(count);
                                // An unchanged row is left alone. A changed one takes the local
                                // ID, so update overwrites that row instead of adding one.
                                if (!local.isSameAs(welcome_ad)) {
                                    welcome_ad.ID = local.ID;
                                    dao.update(welcome_ad);
                                }
                            }
                        }
                    }
                    //删除旧广告
                    if (adList != null && adList.size() > count) {
                        for (int i = count; i < adList.size(); i++) {
                            dao.delete(adList.get(i));
                        }
                    }
                    // 保存广告更新的时间
                    SharedPreferencesTools.setWelcomeAdCacheTime(System.currentTimeMillis());
                }
            }
        });
    }


}
