/*
 * A debug settings screen backed by the default SharedPreferences: it hosts a preference fragment
 * for switching the network environment and the channel API demo, opening debug web pages, opening
 * a location test page and choosing a skin. Static helpers read the stored environment and demo
 * choices for the rest of the app, with "2" meaning the non-default option. onCreate snapshots
 * both values into static fields, which the fragment compares against to decide whether to show a
 * restart toast. The four skin handlers write an int code under SKIN_PREF_KEY and ask the user to
 * restart.
 */
package cn.com.elrotor.mobile.network.environment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.autoservice.ILocationService;
import cn.com.elrotor.mobile.base.autoservice.IUmengService;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.network.R;

public class EnvironmentActivity extends BaseSlideBackActivity {

    /**
     * These keys must match preferences in R.xml.environment_preference: onCreatePreferences calls
     * methods on the findPreference results directly, so a missing key throws a
     * NullPointerException.
     */
    public static final String ENVIRONMENT_TYPE_KEY = "network_environment_type";
    public static final String CHANGE_DINGYUE_DEMO_KEY = "change_dingyue_demo";
    public static final String TBS_DEBUG_KEY = "tbs_debug";
    public static final String VOCJS_DEBUG_KEY = "vocjs_debug";
    public static final String SCHEME_DEBUG_KEY = "scheme_debug";
    public static final String CHANGE_LOCATION_KEY = "change_location";
    public static final String GRAY_SKIN_KEY = "gray_skin";
    public static final String RED_SKIN_KEY = "red_skin";
    public static final String CLEAR_SKIN_KEY = "clear_skin";
    public static final String DEFAULT_SKIN_KEY = "default_skin"; // 默认皮肤
    // 切换网络环境
    public static String environmentType = "";
    // 切换频道接口Demo
    public static String dingyueDemoType = "";

    /**
     * Stored through SharedPreferencesTools rather than the default preferences: 0 is default, 1
     * red, 2 gray and 3 clear.
     */
    public static final String SKIN_PREF_KEY = "skin_pref_key";

    /**
     * Loaded once when the class is initialised and shared by every fragment instance for opening
     * the debug web pages; null (the pages don't open) when no module registers one.
     */
    public static IUmengService umengService = VocServiceLoader.load(IUmengService.class);

    /**
     * 判断是否是生产环境。
     */
    public static boolean isProductionEnvironment() {
        // An unset value defaults to "1"; only "2" (case-insensitive) counts as non-production, so
        // any other stored value is treated as production.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.INSTANCE);
        String environmentType = defaultSharedPreferences.getString(ENVIRONMENT_TYPE_KEY, "1");
        if ("2".equalsIgnoreCase(environmentType)) {
            return false;
        }
        return true;
    }

    public static boolean isDingyueDemoEnabled() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.INSTANCE);
        // The reverse of the production check: only a stored "2" enables the demo, and an unset
        // value defaults to "1", which is off.
        String environmentType = defaultSharedPreferences.getString(CHANGE_DINGYUE_DEMO_KEY, "1");
        if ("2".equalsIgnoreCase(environmentType)) {
            return true;
        }
        return false;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The snapshot taken below gives onPreferenceChange the values in effect when the screen
        // opened.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new MyPreferenceFragment()).commit();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.INSTANCE);
        environmentType = defaultSharedPreferences.getString(ENVIRONMENT_TYPE_KEY, "1");
        dingyueDemoType = defaultSharedPreferences.getString(CHANGE_DINGYUE_DEMO_KEY, "1");
    }

    /**
     * Both getters return the snapshot from the last onCreate, or an empty string before any
     * onCreate, in which case every change looks like a switch.
     */
    public static String getDingyueDemoType() {
        return dingyueDemoType;
    }

    public static String getEnvironmentType() {
        return environmentType;
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling super.
        finish();
    }

    public static class MyPreferenceFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {

        /**
         * Each skin setter writes its code, shows a toast and returns true so the click counts as
         * handled; the preference argument is unused.
         */
        public static boolean setDefaultSkin(Preference preference) {
            SharedPreferencesTools.setCommonDataInt(SKIN_PREF_KEY, 0);
            MyToast.show("已经切换成默认皮肤，请重启应用进行测试。");
            return true;
        }

        public static boolean setRedSkin(Preference preference) {
            SharedPreferencesTools.setCommonDataInt(SKIN_PREF_KEY, 1);
            MyToast.show("已经切换成红色皮肤，请重启应用进行测试。");
            return true;
        }

        public static boolean setGraySkin(Preference preference) {
            SharedPreferencesTools.setCommonDataInt(SKIN_PREF_KEY, 2);
            MyToast.show("已经切换成灰色皮肤，请重启应用进行测试。");
            return true;
        }

        public static boolean setClearSkin(Preference preference) {
            SharedPreferencesTools.setCommonDataInt(SKIN_PREF_KEY, 3);
            MyToast.show("已经切换成清除皮肤，请重启应用进行测试。");
            return true;
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.environment_preference);
            // Only the environment and channel demo preferences get change listeners; the rest
            // react to clicks.
            Preference preference = findPreference(ENVIRONMENT_TYPE_KEY);
            preference.setOnPreferenceChangeListener(this);
            findPreference(TBS_DEBUG_KEY).setOnPreferenceClickListener(preference1 -> openTbsDebug(preference1));
            preference = findPreference(CHANGE_DINGYUE_DEMO_KEY);
            preference.setOnPreferenceChangeListener(this);
            findPreference(VOCJS_DEBUG_KEY).setOnPreferenceClickListener(preference1 -> openVocjsDebug(preference1));
            findPreference(SCHEME_DEBUG_KEY).setOnPreferenceClickListener(preference1 -> openSchemeDebug(preference1));
            findPreference(CHANGE_LOCATION_KEY).setOnPreferenceClickListener(preference1 -> openLocationTest(preference1));
            findPreference(DEFAULT_SKIN_KEY).setOnPreferenceClickListener(preference1 -> MyPreferenceFragment.setDefaultSkin(preference1));
            findPreference(RED_SKIN_KEY).setOnPreferenceClickListener(preference1 -> MyPreferenceFragment.setRedSkin(preference1));
            findPreference(GRAY_SKIN_KEY).setOnPreferenceClickListener(preference1 -> MyPreferenceFragment.setGraySkin(preference1));
            findPreference(CLEAR_SKIN_KEY).setOnPreferenceClickListener(preference1 -> MyPreferenceFragment.setClearSkin(preference1));
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            // A toast appears only when the new value differs from the snapshot, e.g. choosing "2"
            // while the screen opened with "1"; picking the same value again shows nothing.
            if (preference.getKey().equals(ENVIRONMENT_TYPE_KEY) &&
                    !getEnvironmentType().equalsIgnoreCase(String.valueOf(newValue))) {
                Toast.makeText(getContext(), "您已经成功切换网络环境，退出当前页面APP将会重启切换环境！",
                        Toast.LENGTH_SHORT).show();
            } else if (preference.getKey().equals(CHANGE_DINGYUE_DEMO_KEY) &&
                    !getDingyueDemoType().equalsIgnoreCase(String.valueOf(newValue))) {
                Toast.makeText(getContext(), "您已经成功切换频道测试接口，退出当前页面APP将会重启切换！",
                        Toast.LENGTH_SHORT).show();
            }
            // Returning true lets the preference store the new value whether or not a toast was
            // shown.
            return true;
        }

        /**
         * Each web-page opener does nothing when no IUmengService was loaded, but still returns
         * true so the click is consumed.
         */
        private boolean openTbsDebug(Preference preference) {
            if (umengService != null) umengService.openWebPage(getActivity(), "http://debugtbs.qq.com", "TBS DEBUG");
            return true;
        }

        private boolean openVocjsDebug(Preference preference) {
            if (umengService != null) umengService.openWebPage(getActivity(), "https://h5.example/static/jsdebug/index.html", "VocJS DEBUG");
            return true;
        }

        private boolean openSchemeDebug(Preference preference) {
            if (umengService != null) umengService.openWebPage(getActivity(), "https://h5.example/scheme/index.html", "Scheme DEBUG");
            return true;
        }

        private boolean openLocationTest(Preference preference) {
            // ILocationService is loaded on every click rather than kept in a field like
            // umengService. Without a location module the click does nothing.
            ILocationService locationService = VocServiceLoader.load(ILocationService.class);
            if (locationService != null) {
                locationService.startTestLocationActivity(getActivity());
            }
            return true;
        }
    }
}
