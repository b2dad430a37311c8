package cn.com.elrotor.mobile.common.actionbar.tablayout;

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
}
