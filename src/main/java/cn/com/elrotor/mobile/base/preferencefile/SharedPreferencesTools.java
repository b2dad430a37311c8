package cn.com.elrotor.mobile.base.preferencefile;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.bean.OftenChannel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The app's stored preferences: the signed-in user's fields ("user_info") and everything else
 * ("common_data").
 */
public class SharedPreferencesTools {
    public static final String USER_INFO = "user_info";
    public static final String COMMON_DATA = "common_data";

    private static SharedPreferences user() {
        return BaseApplication.INSTANCE.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
    }

    private static SharedPreferences common() {
        return BaseApplication.INSTANCE.getSharedPreferences(COMMON_DATA, Context.MODE_PRIVATE);
    }

    /** A field of the signed-in user ("oauth_token", "uid", "mobile", "photo"…), "" when unset. */
    public static String getUserInfo(String key) {
        return user().getString(key, "");
    }

    /** Signed in when an oauth token is stored. */
    public static boolean isLogin() {
        return !getUserInfo("oauth_token").isEmpty();
    }

    public static boolean getCommonDataBoolean(String key, boolean defaultValue) {
        return common().getBoolean(key, defaultValue);
    }

    public static void setCommonDataBoolean(String key, boolean value) {
        common().edit().putBoolean(key, value).apply();
    }

    /**
     * Whether the explanation for this declaration key (or, for a permission, the prompt to allow
     * it in the settings) is still to be shown: true until it was shown once.
     */
    public static boolean getPermissionKey(String key) {
        return !common().getBoolean("permission_asked_" + key, false);
    }

    /** The explanation (or prompt) for this permission or declaration key was shown. */
    public static void setPermissionKey(String key) {
        common().edit().putBoolean("permission_asked_" + key, true).apply();
    }

    /** Shows the explanation (or prompt) for this permission or declaration key again. */
    public static void restorePermissionKey(String key) {
        common().edit().remove("permission_asked_" + key).apply();
    }

    public static String getCommonDataString(String key, String defaultValue) {
        return common().getString(key, defaultValue);
    }

    public static void setCommonDataString(String key, String value) {
        common().edit().putString(key, value).apply();
    }

    public static int getCommonDataInt(String key, int defaultValue) {
        return common().getInt(key, defaultValue);
    }

    public static void setCommonDataInt(String key, int value) {
        common().edit().putInt(key, value).apply();
    }

    /** Whether the one-time hint under this key is still to be shown. */
    public static boolean isShowGuide(Context context, String key) {
        return common().getBoolean("guide_" + key, true);
    }

    /** The one-time hint under this key has been shown. */
    public static void cancelGuide(Context context, String key) {
        common().edit().putBoolean("guide_" + key, false).apply();
    }

    /** The first start has passed its splash steps. */
    public static void setIsFirst() {
        common().edit().putBoolean("is_first", false).apply();
    }

    /** How long one welcome ad page shows, in milliseconds (the server's welcome_show_time, in seconds; 3 s before any). */
    public static long getWelcomeShowTime() {
        return common().getInt("welcome_show_time", 3) * 1000L;
    }

    /** Seconds; 0 or less keeps the stored value. */
    public static void setWelcomeShowTime(int seconds) {
        if (seconds > 0) {
            common().edit().putInt("welcome_show_time", seconds).apply();
        }
    }

    /** When the welcome ads were last saved (ms since the epoch), 0 before any. */
    public static long getWelcomeAdCacheTime() {
        return common().getLong("welcome_ad_cache_time", 0L);
    }

    public static void setWelcomeAdCacheTime(long millis) {
        common().edit().putLong("welcome_ad_cache_time", millis).apply();
    }

    public static void setSkipCheckPrivacyPolicyVersion(boolean skip) {
        common().edit().putBoolean("skip_check_privacy_policy_version", skip).apply();
    }

    /** The privacy policy version the user agreed to (BenPopupView). */
    public static void setPrivacyPolicyVersion(int version) {
        common().edit().putInt("privacy_policy_version", version).apply();
    }

    /** Big-screen (large text) mode, switched in the settings. */
    public static boolean getXhnBigScreenModeEnable() {
        return common().getBoolean("xhn_big_screen_mode", false);
    }

    public static void setXhnBigScreenModeEnable(boolean enable) {
        common().edit().putBoolean("xhn_big_screen_mode", enable).apply();
    }

    /** Whether the user has arranged the news columns themself. */
    public static boolean ifLanmuSeted() {
        return common().getBoolean("lanmu_seted", false);
    }

    /** The subscription table saved as JSON before a database upgrade, "" when none. */
    public static String getColumnBackup(Context context) {
        return common().getString("column_backup", "");
    }

    public static void setColumnBackup(Context context, String json) {
        common().edit().putString("column_backup", json).apply();
    }

    /** The device token that push registration gave this install, "" before any. */
    public static String getPushDeviceToken() {
        return common().getString("push_device_token", "");
    }

    public static void setPushDeviceToken(String token) {
        common().edit().putString("push_device_token", token).apply();
    }

    /** The link schemes (JSON list) that the app config allows to open other apps, "" when none. */
    public static String getAllowScheme() {
        return common().getString("allow_scheme", "");
    }

    /** The news channel that a jump to the news tab asked for. */
    public static void setJumpNewsChannel(String channelId) {
        common().edit().putString("jump_news_channel", channelId).apply();
    }

    /** The pull-to-refresh texts of the app config, as JSON ("" when none). */
    public static void setRefreshText(Context context, String json) {
        common().edit().putString("refresh_text", json).apply();
    }

    /** The VIP commenters' user ids of the app config, as JSON ("" when none). */
    public static void setVVip(Context context, String json) {
        common().edit().putString("vvip", json).apply();
    }

    /** The longest short video that may be recorded, in seconds. */
    public static void setRecordMaxDuration(int seconds) {
        common().edit().putInt("record_max_duration", seconds).apply();
    }

    /** The largest short video file that may be uploaded. */
    public static void setRecordFileMaxSize(int size) {
        common().edit().putInt("record_file_max_size", size).apply();
    }

    /** The news header's theme (NewsTopBg) as JSON, "" when the config has none. */
    public static String getNewsTopbg(Context context) {
        return common().getString("news_top_bg", "");
    }

    public static void setNewsTopbg(Context context, String json) {
        common().edit().putString("news_top_bg", json).apply();
    }

    /** The URL schemes web pages may open, as a JSON list ("" when none). */
    public static void setAllowScheme(String json) {
        common().edit().putString("allow_scheme", json).apply();
    }

    /** The server's column-list version last synced; 1 before any sync. */
    public static int getColumnVersion(Context context) {
        return common().getInt("column_version", 1);
    }

    public static void setColumnVersion(Context context, int version) {
        common().edit().putInt("column_version", version).apply();
    }

    /** The column groups' names from the last sync, comma separated. */
    public static void setColumnType(Context context, String types) {
        common().edit().putString("column_type", types).apply();
    }

    /** The smallest order among the default columns; subscribed columns are numbered from it. */
    public static int getColumStartOrder() {
        return common().getInt("column_start_order", 0);
    }

    public static void setColumnStartOrder(Context context, int order) {
        common().edit().putInt("column_start_order", order).apply();
    }

    /** Marks that the user has changed the subscribed columns. */
    public static void setLanmuSeted() {
        common().edit().putBoolean("lanmu_seted", true).apply();
    }

    public static void resetLanmuSeted() {
        common().edit().putBoolean("lanmu_seted", false).apply();
    }

    /**
     * Counts one more opening of an unsubscribed column; true from the third opening on, when
     * the column is worth offering for subscription.
     */
    public static boolean countDingyue(String classid) {
        int count = common().getInt("dingyue_count_" + classid, 0) + 1;
        common().edit().putInt("dingyue_count_" + classid, count).apply();
        return count >= 3;
    }

    public static void cleanCountDingyue(String classid) {
        common().edit().remove("dingyue_count_" + classid).apply();
    }

    /** The activity (huodong) entries from the app config, as JSON; "" when none. */
    public static String getHuodong() {
        return common().getString("huodong", "");
    }

    public static void setHuodong(Context context, String json) {
        common().edit().putString("huodong", json).apply();
    }

    /** The day ("yyyy-MM-dd") the big activity popup last showed, "" when never. */
    public static String getHuodongDate() {
        return common().getString("huodong_date", "");
    }

    /** The picture of the big activity popup that last showed, "" when none. */
    public static String getHuodongLastPic() {
        return common().getString("huodong_last_pic", "");
    }

    public static void setHuodongDateAndPic(String date, String pic) {
        common().edit().putString("huodong_date", date).putString("huodong_last_pic", pic).apply();
    }

    /** Whether updates download and install without asking (off by default). */
    public static boolean getAutoUpdate() {
        return common().getBoolean("auto_update", false);
    }

    public static void setAutoUpdate(boolean on) {
        common().edit().putBoolean("auto_update", on).apply();
    }

    /** Whether pushed news may arrive (the settings' push switch; on by default). */
    public static boolean getAIPush() {
        return common().getBoolean("ai_push", true);
    }

    public static void setAIPush(boolean on) {
        common().edit().putBoolean("ai_push", on).apply();
    }

    /** The newest version that the update check found. */
    public static void setNewVersion(Context context, String versionName, String versionCode) {
        common().edit().putString("new_version_name", versionName).putString("new_version_code", versionCode).apply();
    }

    /** Saves the last located position. */
    public static void setLocation(String country, String latitude, String longitude, String province, String city,
                                   String cityName, String district, String address, String adcode) {
        common().edit().putString("location_country", country).putString("location_latitude", latitude)
                .putString("location_longitude", longitude).putString("location_province", province)
                .putString("location_city", city).putString("location_city_name", cityName)
                .putString("location_district", district).putString("location_address", address)
                .putString("location_adcode", adcode).apply();
    }

    /** The last located point: latitude, longitude ("" when unknown). */
    public static String[] getLocation(Context context) {
        SharedPreferences sp = common();
        return new String[]{sp.getString("location_latitude", ""), sp.getString("location_longitude", "")};
    }

    /** The last located place: city, province, country, street address, district ("" when unknown). */
    public static String[] getLocationAddress() {
        SharedPreferences sp = common();
        return new String[]{sp.getString("location_city", ""), sp.getString("location_province", ""),
                sp.getString("location_country", ""), sp.getString("location_address", ""),
                sp.getString("location_district", "")};
    }

    /** Clears the signed-in user's fields (logs out). */
    /** The phone number last used on the account pages. */
    public static void setLastUserName(Context context, String userName) {
        setCommonDataString("last_user_name", userName);
    }

    public static void clearUserInfo(Context context) {
        user().edit().clear().apply();
    }

    /** Counts one opened article of the channel for getOftenChannel. */
    public static void countOftenChannel(String channelId, String channelName, String channelType) {
        if (channelId == null || channelId.isEmpty()) {
            return;
        }
        ArrayList<OftenChannel> channels = readOftenChannels();
        OftenChannel channel = null;
        for (OftenChannel c : channels) {
            if (channelId.equals(c.getChannelId())) {
                channel = c;
            }
        }
        if (channel == null) {
            channel = new OftenChannel(channelId, channelName, channelType, 0);
            channels.add(channel);
        }
        channel.setChannelName(channelName);
        channel.setCount(channel.getCount() + 1);
        common().edit().putString("often_channel", new Gson().toJson(channels)).apply();
    }

    /** The channels read most often, most read first (at most 8; empty when none). */
    public static ArrayList<OftenChannel> getOftenChannel() {
        ArrayList<OftenChannel> channels = readOftenChannels();
        channels.sort((a, b) -> b.getCount() - a.getCount());
        return channels.size() > 8 ? new ArrayList<>(channels.subList(0, 8)) : channels;
    }

    /** The searched words of a search kind (the search page's type), newest first; empty when none. */
    public static ArrayList<String> getSearchHistoryList(String type) {
        ArrayList<String> words = new Gson().fromJson(common().getString("search_history_" + type, "[]"),
                new TypeToken<ArrayList<String>>() {
                }.getType());
        return words != null ? words : new ArrayList<>();
    }

    /** Stores the searched words of a search kind, a JSON array of strings. */
    public static void setSearchHistory(String type, String json) {
        common().edit().putString("search_history_" + type, json).apply();
    }

    public static void clearSearchHistory(String type) {
        common().edit().remove("search_history_" + type).apply();
    }

    private static ArrayList<OftenChannel> readOftenChannels() {
        ArrayList<OftenChannel> channels = new Gson().fromJson(common().getString("often_channel", "[]"),
                new TypeToken<ArrayList<OftenChannel>>() {
                }.getType());
        return channels != null ? channels : new ArrayList<>();
    }

    /** The read history: a JSON array of {"newsListString": a news item's JSON}, newest first; "" when none. */
    public static String getReadHistoryList() {
        return common().getString("read_history_list", "");
    }

    /** Puts a read news item (its JSON, as BaseViewModel.newsListString) first in the read history, once; keeps 100. */
    public static void addReadHistory(String newsListString) {
        if (newsListString == null || newsListString.isEmpty()) {
            return;
        }
        JsonArray old = new Gson().fromJson(common().getString("read_history_list", "[]"), JsonArray.class);
        JsonArray list = new JsonArray();
        JsonObject entry = new JsonObject();
        entry.addProperty("newsListString", newsListString);
        list.add(entry);
        if (old != null) {
            for (int i = 0; i < old.size() && list.size() < 100; i++) {
                if (!entry.equals(old.get(i))) {
                    list.add(old.get(i));
                }
            }
        }
        common().edit().putString("read_history_list", list.toString()).apply();
    }

    /** Records that this user liked comment commentId (kept across starts). */
    public static void setCommentZan(Context context, String commentId) {
        addToSet("comment_zan", commentId);
    }

    public static boolean isCommentZan(Context context, String commentId) {
        return common().getStringSet("comment_zan", java.util.Collections.emptySet()).contains(commentId);
    }

    private static synchronized void addToSet(String key, String value) {
        java.util.Set<String> set = new java.util.HashSet<>(common().getStringSet(key, java.util.Collections.emptySet()));
        set.add(value);
        common().edit().putStringSet(key, set).apply();
    }

    /** Whether news item newsId was opened (its title shows gray). */
    public static boolean getNewsReadHistory(String newsId) {
        return newsId != null && common().getStringSet("news_read", java.util.Collections.emptySet()).contains(newsId);
    }

    public static void setNewsReadHistory(String newsId) {
        if (newsId != null) addToSet("news_read", newsId);
    }

    /** True when this device has voted in vote voteId. */
    public static boolean isNewsVote(String voteId) {
        return common().getBoolean("news_vote_" + voteId, false);
    }

    /** Records that this device voted in vote voteId. */
    public static void setNewsVote(String voteId) {
        common().edit().putBoolean("news_vote_" + voteId, true).apply();
    }

    /** Records that this device chose option itemId in vote voteId. */
    public static void setNewsVote(String voteId, String itemId) {
        common().edit().putBoolean("news_vote_" + voteId + "_" + itemId, true).apply();
    }

    /** True when this device chose option itemId in vote voteId. */
    public static boolean isNewsVoteItemChecked(String voteId, String itemId) {
        return common().getBoolean("news_vote_" + voteId + "_" + itemId, false);
    }

    /** True when this device has liked news item newsId. */
    public static boolean isNewsZan(String newsId) {
        return common().getBoolean("news_zan_" + newsId, false);
    }

    /** Records that this device liked news item newsId. */
    public static void setNewsZan(String newsId) {
        common().edit().putBoolean("news_zan_" + newsId, true).apply();
    }

    /** The list's video autoplay choice: "0" on any network, "1" on Wi-Fi only (default), "2" off. */
    public static String getAutoPlayVideoSet() {
        return common().getString("auto_play_video", "1");
    }

    public static void setAutoPlayVideo(String value) {
        common().edit().putString("auto_play_video", value).apply();
    }

    /** True when the list may autoplay videos now: by the choice above and the network in use. */
    public static boolean getAutoPlayVideo() {
        String set = getAutoPlayVideoSet();
        if ("0".equals(set)) return true;
        if (!"1".equals(set)) return false;
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) BaseApplication.INSTANCE.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == android.net.ConnectivityManager.TYPE_WIFI;
    }

    /** The font size index the user picked: 0 small, 1 normal (default), 2 large, 3 extra large. */
    public static int getTextSize(Context context) {
        return common().getInt("text_size_index", 1);
    }

    public static void setTextSize(Context context, int index) {
        common().edit().putInt("text_size_index", index).apply();
    }

    /** The news body style sheet the app config sent for a css_type ("" when none: the page's own style). */
    public static String getNewsDetailCss(int cssType) {
        return getCommonDataString("news_detail_css_" + cssType, "");
    }

    /** The news body script the app config sent for a css_type ("" when none: the bundled newsDetailPlus.js). */
    public static String getNewsDetailJs(int cssType) {
        return getCommonDataString("news_detail_js_" + cssType, "");
    }

    /** The script that sets up shared video players in news bodies. */
    public static String getNewsVideoShareJs() {
        return getCommonDataString("news_video_share_js", "");
    }

    /** Whether a playing video goes on in a floating window when its page is left. */
    public static boolean getFloatVideoSetting() {
        return getCommonDataBoolean("float_video", false);
    }

    public static void setFloatVideoSetting(boolean on) {
        setCommonDataBoolean("float_video", on);
    }

    /** The saved read-aloud voicer: its value, its name and its index in the choice ("" and "0" when none). */
    public static String[] getVoicer() {
        SharedPreferences sp = common();
        return new String[]{sp.getString("tts_voicer_value", ""), sp.getString("tts_voicer_name", ""),
                sp.getString("tts_voicer_index", "0")};
    }

    public static void setVoicer(String value, String name, String index) {
        common().edit().putString("tts_voicer_value", value).putString("tts_voicer_name", name)
                .putString("tts_voicer_index", index).apply();
    }
}
