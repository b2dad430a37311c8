package cn.com.elrotor.mobile.common.actionbar.tablayout;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import cn.com.elrotor.mobile.common.basicdata.welcome.bean.NewsTopBg;

/**
 * Holds the news header's theme from the app config (AppConfigInstance sets it, null when the
 * config has none).
 */
public class ThemeManager {
    private static final ThemeManager INSTANCE = new ThemeManager();

    private volatile NewsTopBg newsTopBg;

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public NewsTopBg getNewsTopBg() {
        return newsTopBg;
    }

    public void setNewsTopBg(NewsTopBg newsTopBg) {
        this.newsTopBg = newsTopBg;
    }

    /**
     * Colours a tab row with the header theme: its titles in the column text colours (normal,
     * selected) and its indicator in the underline colour. Nothing changes without a theme.
     */
    public void applyTheme(Fragment fragment, SmartTabLayout tabLayout, PagerAdapter adapter, ViewPager viewPager, boolean withIndicator) {
        NewsTopBg theme = newsTopBg;
        if (theme == null || tabLayout == null || adapter == null || TextUtils.isEmpty(theme.colorColumnTextNormal)
                || TextUtils.isEmpty(theme.colorColumnTextSelected)) return;
        tabLayout.setDefaultTabTextColor(new android.content.res.ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.parseColor(theme.colorColumnTextSelected), Color.parseColor(theme.colorColumnTextNormal)}));
        if (withIndicator && !TextUtils.isEmpty(theme.colorColumnTextUnderline)) {
            tabLayout.setSelectedIndicatorColors(Color.parseColor(theme.colorColumnTextUnderline));
        }
    }
}
