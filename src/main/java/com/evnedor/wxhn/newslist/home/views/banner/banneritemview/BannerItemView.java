/*
 * Shows one slide of a banner pager from a News_ad record. Binding puts the record on the layout,
 * passes its image and optional video address to the embedded VocVideoView, and sets the
 * live-state badge. The host drives playback through onSelected, stopVideo and releaseVideo, or
 * directly through getVocVideoView. A tap opens a video detail screen when the isBenShiPin
 * resource flag is on and the record's embedded news JSON describes a routable video; otherwise it
 * follows the record's router.
 */
package com.evnedor.wxhn.newslist.home.views.banner.banneritemview;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.com.elrotor.composebase.utils.GsonUtils;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.beans.videos.BenVideoDetailParams;
import cn.com.elrotor.mobile.common.db.tables.News_ad;
import cn.com.elrotor.mobile.common.db.tables.News_list;
import cn.com.elrotor.mobile.common.router.IntentUtil;
import cn.com.elrotor.mobile.common.spi.SPIInstance;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.ItemNewsBannerLayoutForViewpager2Binding;
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil;
import com.evnedor.wxhn.newslist.home.views.banner.banneritemview.vocvideoview.VocVideoView;
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

import java.util.ArrayList;

public class BannerItemView extends BaseNewsListItemView<ItemNewsBannerLayoutForViewpager2Binding, News_ad> {

    public BannerItemView(Context context) {
        super(context);
    }

    /**
     * Set by the last setDataToView call. onRootClick reads its newsListString, so a slide must be
     * bound before a click is handled.
     */
    public News_ad newsAd;

    @Override
    public void setDataToView(News_ad news_ad) {
        this.newsAd = news_ad;
        dataBinding.setNewsAd(news_ad);
        // An empty or null miniUrl passes "" as the video address; otherwise the string goes
        // through Uri.parse and back to text before reaching setUp.
        if (TextUtils.isEmpty(news_ad.miniUrl)) {
            dataBinding.vocVideoView.setUp(news_ad.ImgUrl, "", 3000, null);
        } else {
            dataBinding.vocVideoView.setUp(news_ad.ImgUrl, Uri.parse(news_ad.miniUrl).toString(), 3000, null);
        }
        dataBinding.liveStateView.setLiveState(news_ad.Statusdirect);

    }

    @Override
    public int setViewLayoutId() {
        return R.layout.item_news_banner_layout_for_viewpager2;
    }

    public void stopVideo() {
        dataBinding.vocVideoView.stop();
    }
    public void releaseVideo() {
        dataBinding.vocVideoView.release();
    }

    /** The slide is now the one shown: its video (if any) starts. */
    public void onSelected() {
        dataBinding.vocVideoView.play();
    }

    public VocVideoView getVocVideoView() {
        return dataBinding.vocVideoView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRootClick(View view) {

        if (BaseApplication.INSTANCE.getResources().getBoolean(R.bool.isBenShiPin)) {
            // Decodes the News_list serialized into the ad. If decoding gives null, the tap simply
            // follows the ad's router.
            News_list news_list = GsonUtils.fromJson(newsAd.newsListString, News_list.class);
            if (news_list == null) {
                IntentUtil.startActivityByRouter(view.getContext(), viewModel.getRouter());
                return;
            }
            VideoViewModel videoViewModel = NewsListConverterUtil.toVideoViewModel(news_list, viewModel.classid);
            videoViewModel.router = news_list.router;
            // Serialized after router is assigned, so the JSON stored in newsListString includes
            // the router.
            videoViewModel.newsListString = GsonUtils.toJsonString(videoViewModel);
            // Only IsAtlas 4 or 14 together with a non-null router opens the video detail; for
            // example, IsAtlas 4 with a null router takes the router branch below.
            if (videoViewModel.router != null && (news_list.IsAtlas == 4 || news_list.IsAtlas == 14)) {

                // The detail request starts at page "1" and index "0", with a one-item list
                // holding only this video, flagged as coming from the news list.
                BenVideoDetailParams benVideoDetailParams = new BenVideoDetailParams();
                benVideoDetailParams.setPage("1");
                benVideoDetailParams.setIndex("0");
                benVideoDetailParams.setOrder("0");
                benVideoDetailParams.setRTime("0");
                benVideoDetailParams.setClassId(videoViewModel.ClassID);
                benVideoDetailParams.setVideoId(videoViewModel.news_id);
                ArrayList<BaseViewModel> list = new ArrayList<>();
                list.add(videoViewModel);
                benVideoDetailParams.setVideoList(list);
                benVideoDetailParams.setSingle(false);
                benVideoDetailParams.setFromNewsList(true);
                SPIInstance.getVideoService().openVideoDetail(GsonUtils.toJsonString(benVideoDetailParams));

            } else {
                IntentUtil.startActivityByRouter(view.getContext(), viewModel.getRouter());
            }

        } else {
            IntentUtil.startActivityByRouter(view.getContext(), viewModel.getRouter());
        }
    }
}
