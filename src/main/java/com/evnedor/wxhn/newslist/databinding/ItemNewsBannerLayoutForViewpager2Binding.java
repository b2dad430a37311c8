/*
 * Wraps an inflated banner slide and finds its video view, live-state view and title once.
 * setNewsAd is the only step that writes content, and it writes only the title.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.elrotor.mobile.common.db.tables.News_ad;
import cn.com.elrotor.mobile.common.views.livestateview.LiveStateView;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.home.views.banner.banneritemview.vocvideoview.VocVideoView;

/**
 * Binding for item_news_banner_layout_for_viewpager2: one banner slide's picture/video, its live
 * state and its title.
 */
public class ItemNewsBannerLayoutForViewpager2Binding {
    @NonNull
    private final View root;
    @NonNull
    public final VocVideoView vocVideoView;
    @NonNull
    public final LiveStateView liveStateView;
    @NonNull
    public final TextView bannerTitle;

    private ItemNewsBannerLayoutForViewpager2Binding(@NonNull View root) {
        this.root = root;
        vocVideoView = root.findViewById(R.id.voc_video_view);
        liveStateView = root.findViewById(R.id.live_state_view);
        bannerTitle = root.findViewById(R.id.banner_title);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /** Shows the slide's title (its ad name). */
    public void setNewsAd(News_ad newsAd) {
        // newsAd must not be null because ADName is read directly; a null ADName clears the title,
        // since TextView shows null as empty text.
        bannerTitle.setText(newsAd.ADName);
    }

    @NonNull
    public static ItemNewsBannerLayoutForViewpager2Binding bind(@NonNull View root) {
        // Wraps a root that is already inflated; each call looks the three views up again.
        return new ItemNewsBannerLayoutForViewpager2Binding(root);
    }
}
