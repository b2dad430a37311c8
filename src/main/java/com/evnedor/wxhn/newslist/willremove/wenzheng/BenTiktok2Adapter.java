/*
 * Pages through a list of videos, one detail view per page, reusing the views of destroyed pages.
 * Each page registers a preload task for its video url when created and removes the same url when
 * destroyed; a live video with a router uses the live stream url, any other the regular video url.
 * An optional click listener is wired to each page's compilation entry.
 */
package com.evnedor.wxhn.newslist.willremove.wenzheng;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.video.util.cache.PreloadManager;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.home.views.video.BenVideoDetailViewV3;
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

import java.util.ArrayList;
import java.util.List;

public class BenTiktok2Adapter extends PagerAdapter {

    public final List<VideoViewModel> videoList;
    public View.OnClickListener itemClickListener;
    /**
     * Views of destroyed pages waiting for reuse; instantiateItem takes from the front,
     * destroyItem appends at the end.
     */
    public final List<View> recycledViews = new ArrayList<>();

    public BenTiktok2Adapter(List<VideoViewModel> list, boolean shouldShowProgressBar) {
        videoList = list;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View itemView = (View) object;
        container.removeView(itemView);
        // The video is looked up by position, so videoList must still hold this index when the
        // page is destroyed. The url removed matches the one preloaded in instantiateItem.
        VideoViewModel videoViewModel = videoList.get(position);
        // This live-versus-video test must mirror the one in instantiateItem, or the page's
        // preload task would never be removed.
        if (null != videoViewModel.router && videoViewModel.isLiveVideo()) {
            PreloadManager.getInstance(container.getContext()).removePreloadTask(videoViewModel.livePackage.url);
        } else {
            PreloadManager.getInstance(container.getContext()).removePreloadTask(videoViewModel.videoPackage.video.url);
        }
        // The detached view is kept for reuse; its ViewHolder stays reachable through the view
        // tag.
        recycledViews.add(itemView);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return videoList == null ? 0 : videoList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        View itemView = null;
        if (recycledViews.size() > 0) {
            itemView = recycledViews.get(0);
            recycledViews.remove(0);
        }
        ViewHolder holder = null;
        if (null == itemView) {
            if (BaseApplication.sIsXinhunan) {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_xhn_tik_tok, container, false);
            } else {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_ben_tik_tok, container, false);
            }
            holder = new ViewHolder(itemView);
        } else {
            // The ViewHolder constructor sets the tag, so every view this adapter inflated carries
            // its holder.
            holder = (ViewHolder) itemView.getTag();
        }
        VideoViewModel videoModel = videoList.get(position);
        // Registers the page's url with its position; destroyItem removes the same url when the
        // page goes away.
        if (null != videoModel.router && videoModel.isLiveVideo()) {
            PreloadManager.getInstance(context).addPreloadTask(videoModel.livePackage.url, position);
        } else {
            PreloadManager.getInstance(context).addPreloadTask(videoModel.videoPackage.video.url, position);
        }
        holder.tiktokView.setData(videoModel);
        // With no listener set, a reused view keeps whatever listener it got on an earlier page.
        if (itemClickListener != null) {
            holder.tiktokView.findViewById(R.id.compilation_ll).setOnClickListener(itemClickListener);
        }
        // Records which page the reused view now shows.
        holder.position = position;
        container.addView(itemView);
        return itemView;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class ViewHolder {
        public FrameLayout container;
        public BenVideoDetailViewV3 tiktokView;
        public int position;

        public ViewHolder(View itemView) {
            tiktokView = itemView.findViewById(R.id.tiktok_View);
            container = itemView.findViewById(R.id.container);
            itemView.setTag(this);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as the key object, so identity comparison
        // is enough.
        return view == o;
    }
}
