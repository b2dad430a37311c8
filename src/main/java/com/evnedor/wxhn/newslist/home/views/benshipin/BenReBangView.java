/*
 * Shows a scrolling marquee of hot-list items from a GcdtViewModel, with a header picture and an
 * arrow that both open the video list. Binding converts each item's stored news JSON into view
 * models kept at the same positions as the marquee entries. A tap on marquee position n therefore
 * plays or routes entry n and records it in read history. Marquee text size follows the app-wide
 * text-size LiveData until onDestroy removes the observers. Every bind, including a skipped one,
 * posts a GcdtDataReturnEvent.
 */
package com.evnedor.wxhn.newslist.home.views.benshipin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.utils.GsonUtils;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.beans.videos.BenVideoDetailParams;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.common.db.tables.News_list;
import cn.com.elrotor.mobile.common.router.IntentUtil;
import cn.com.elrotor.mobile.common.router.benshipin.BenShiPinService;
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService;
import cn.com.elrotor.mobile.common.rxbusevent.GcdtDataReturnEvent;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.common.views.marqueeview.MarqueeView;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.BenRebangLayoutBinding;
import com.evnedor.wxhn.newslist.home.utils.NewsListConverterUtil;
import com.evnedor.wxhn.newslist.home.views.gcdt.GcdtItemViewModel;
import com.evnedor.wxhn.newslist.home.views.gcdt.GcdtViewModel;
import com.evnedor.wxhn.newslist.home.views.video.VideoColletionUtil;
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;
import com.evnedor.wxhn.newslist.readhistory.UpdateNewsListReadHistory;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class BenReBangView extends BaseNewsListItemView<BenRebangLayoutBinding, GcdtViewModel> {
    /**
     * Item list reference from the last full bind. setDataToView compares against it by identity
     * to skip rebinding the same list.
     */
    public ArrayList<GcdtItemViewModel> gcdtItems;
    /**
     * Converted items, held at the same positions as the marquee entries so click positions index
     * into this list directly.
     */
    public ArrayList<BaseViewModel> viewModels;

    public BenReBangView(Context context, boolean isShowLine) {
        super(context, isShowLine);
        dataBinding.gcdtPicture.setOnClickListener(this);
        dataBinding.rebangArrow.setOnClickListener(this);
        // The context is cast to LifecycleOwner, so this view must be created with a context that
        // implements it, or the cast throws.
        BaseApplication.sTextSizeProgress.observe((LifecycleOwner) getContext(), new Observer<Float>() {
            @Override
            public void onChanged(Float aFloat) {
                if (dataBinding != null) {
                    // The size is a dimension resource plus the current progress value, recomputed
                    // on each change. The null check covers callbacks that arrive when no binding
                    // is present.
                    dataBinding.marqueeView.setItemTextSize(BaseApplication.INSTANCE.getResources().getDimension(R.dimen.x17) + BaseApplication.sTextSizeProgress.getValue());
                }
            }
        });
        dataBinding.marqueeView.setItemTextSize(BaseApplication.INSTANCE.getResources().getDimension(R.dimen.x12) + BaseApplication.sTextSizeProgress.getValue());

    }

    private void playVideo(VideoViewModel model) {
        if (BaseApplication.INSTANCE.getResources().getBoolean(R.bool.isBenShiPin)) {
            // With no router, or for a live video, the item's url opens as a web page instead of a
            // detail screen.
            if (model.router == null || model.isLiveVideo()) {
                SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, model.url);
                return;
            }
            BenVideoDetailParams benVideoDetailParams = new BenVideoDetailParams();
            benVideoDetailParams.setPage("1");
            benVideoDetailParams.setIndex("0");
            benVideoDetailParams.setOrder("0");
            benVideoDetailParams.setRTime("0");
            benVideoDetailParams.setClassId(model.ClassID);
            benVideoDetailParams.setVideoId(model.news_id);
            ArrayList<BaseViewModel> list = new ArrayList<>();
            // The model is serialized into its own newsListString before it is added to the
            // one-item video list.
            model.newsListString = GsonUtils.toJsonString(model);
            list.add(model);
            benVideoDetailParams.setVideoList(list);
            benVideoDetailParams.setSingle(false);
            benVideoDetailParams.setFromNewsList(true);
            benVideoDetailParams.setFromPersonal(model.benType == 3);//我的
            benVideoDetailParams.setFromeBenKeHome(model.benType == 4);

            String benVideoDetailParamsJson = GsonUtils.toJsonString(benVideoDetailParams);
            // A model with media and a benType other than 3 opens through BenShiPinService with
            // this view's context. A benType of 3 with is_video_topic 1 adds the topic id and
            // title and reserializes. Anything else, such as a null media with benType 2, sends
            // the plain parameters to the video service.
            if (!(model.media == null || model.benType == 3)) {
                VocServiceLoader.load(BenShiPinService.class).startVideoDetail(getContext(), benVideoDetailParamsJson);
            } else if (model.is_video_topic == 1 && model.benType == 3) {
                benVideoDetailParams.setTopicId(model.topic_id + "");
                benVideoDetailParams.setTopicTitle(model.topic_title);
                String topicParams = GsonUtils.toJsonString(benVideoDetailParams);
                SPIInstance.getVideoService().openVideoDetail(topicParams);
            } else {
                SPIInstance.getVideoService().openVideoDetail(benVideoDetailParamsJson);


            }
        } else {
            VideoColletionUtil.openVideo(model);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gcdt_pic_id) {
            VocServiceLoader.load(INewsService.class).openBenShipinList();
        } else if (v.getId() == R.id.rebang_arrow) {
            VocServiceLoader.load(INewsService.class).openBenShipinList();

        }
    }

    @Override
    public void setDataToView(GcdtViewModel model) {
        // A null model, or the same items list object as last time, skips rebuilding the marquee
        // but still posts the event, so listeners hear back on every bind.
        if (model == null || gcdtItems == model.items) {
            RxBus.getDefault().post(new GcdtDataReturnEvent());
            return;
        }
        viewModels = new ArrayList<>();


        ArrayList<News_list> list = new ArrayList<>();

        for (int i = 0; i < model.items.size(); i++) {
            GcdtItemViewModel vocModel = model.items.get(i);
            // Items decode in order, so positions in this list match model.items.
            News_list news_list = GsonUtils.fromJson(vocModel.newsListString, News_list.class);
            list.add(news_list);
        }

        // The converter's output replaces viewModels. Position lookups in the click handler assume
        // it keeps one entry per input, in order.
        viewModels = new ArrayList<>(NewsListConverterUtil.convertNewsList(list));

        dataBinding.marqueeView.clearItems();
        dataBinding.marqueeView.resetScroll();
        dataBinding.marqueeView.startWithList(model.items);

        dataBinding.marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView v) {
                // Video entries go through playVideo; any other entry follows the router of the
                // item at the same position in the viewModel field's items.
                if (viewModels.get(position) instanceof VideoViewModel) {
                    playVideo((VideoViewModel) viewModels.get(position));
                } else {
                    IntentUtil.startActivityByRouter(v.getContext(), viewModel.items.get(position).router);
                }
                UpdateNewsListReadHistory.Companion companion = UpdateNewsListReadHistory.Companion;
                // Read history is updated from the item's JSON after navigation starts, whichever
                // branch ran.
                News_list news_list = GsonUtils.fromJson(viewModel.items.get(position).newsListString, News_list.class);
                companion.updateReadHistory(news_list);
            }
        });
        // An empty pictureUrl leaves the header image as it was.
        if (!TextUtils.isEmpty(model.pictureUrl)) {
            CommonTools.loadImage(getContext(), model.pictureUrl, dataBinding.gcdtPicture, R.drawable.ben_rebang_head, R.drawable.ben_rebang_head);
        }


        // Stored only after the marquee is rebuilt, so the next call with this same list returns
        // early.
        gcdtItems = model.items;
        RxBus.getDefault().post(new GcdtDataReturnEvent());
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.ben_rebang_layout;
    }

    @Override
    public void onRootClick(View view) {


    }


    @Override
    public void onDestroy() {
        // Removes every observer registered on sTextSizeProgress under this context's lifecycle.
        BaseApplication.sTextSizeProgress.removeObservers((LifecycleOwner) getContext());
    }
}
