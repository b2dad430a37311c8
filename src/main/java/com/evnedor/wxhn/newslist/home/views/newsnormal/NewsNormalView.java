/*
 * Displays a standard article row in a news list. setDataToView binds the model and then chooses a
 * left, right or no thumbnail. It shows or hides the video, live and duration markers. It swaps
 * the bottom bar for the selection layout in select mode or when zhuantiId is set. A root click
 * opens the article through IZhengWuService or the router, refreshes the bottom view, logs an
 * event when a zhuanti id is present, and then forwards a click to the read-history view.
 */
package com.evnedor.wxhn.newslist.home.views.newsnormal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.autoservice.IZhengWuService;
import cn.com.elrotor.mobile.base.customview.NewsType;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.router.IntentUtil;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.NewsListItemNormalBinding;
import com.evnedor.wxhn.newslist.home.utils.NotInterestUtil;

/**
 * 普通样式（文章）
 */
@SuppressLint("ViewConstructor")
public class NewsNormalView extends BaseNewsListItemView<NewsListItemNormalBinding, NewsNormalViewModel> {

    /**
     * Loaded once per view instance and used only when the router's isWZ flag is set.
     */
    public IZhengWuService zhengWuService = VocServiceLoader.load(IZhengWuService.class);

    public boolean selectMode = false;
    public String zhuantiId;

    public NewsNormalView(final Context context) {
        this(context, false, null);
    }

    public NewsNormalView(final Context context, boolean showCard, String zhuantiId) {
        super(context, showCard);
        this.zhuantiId = zhuantiId;
    }

    /**
     * Passes no zhuantiId, so the layout choice here depends only on selectMode.
     */
    public NewsNormalView(final Context context, boolean selectMode) {
        this(context, false, null);
        this.selectMode = selectMode;
    }

    @Override
    public void onRootClick(View v) { }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_normal;
    }

    @Override
    public void setDataToView(NewsNormalViewModel newsNormalViewModel) {
        // The zhuantiId given at construction is copied onto the view's model, so the click
        // handler can read it back through getZhuanti_id.
        if (!TextUtils.isEmpty(zhuantiId)) {
            this.viewModel.setZhuanti_id(zhuantiId);
        }
        dataBinding.setViewModel(newsNormalViewModel);
        // Both thumbnails are hidden first so a recycled view starts clean; at most one is shown
        // afterwards.
        dataBinding.leftPicture.setVisibility(View.GONE);
        dataBinding.rightPicture.setVisibility(View.GONE);


        // imageMode 1 always shows a thumbnail, on the left when showPicture is true and on the
        // right otherwise. Other modes show one only when sIsXinhunan is false and a picture URL
        // is set. For example, imageMode 0 with sIsXinhunan false and an empty picture leaves both
        // thumbnails hidden.
        if (newsNormalViewModel.imageMode == 1) {
            if (viewModel.showPicture)
                dataBinding.leftPicture.setVisibility(View.VISIBLE);
            else
                dataBinding.rightPicture.setVisibility(View.VISIBLE);
        } else if (!BaseApplication.sIsXinhunan) {
            if (!TextUtils.isEmpty(newsNormalViewModel.picture)) {
                if (viewModel.showPicture)
                    dataBinding.leftPicture.setVisibility(View.VISIBLE);
                else
                    dataBinding.rightPicture.setVisibility(View.VISIBLE);
            }
        }

        // 视频类型新闻显示视频标识
        if (newsNormalViewModel.newsType == 14 || newsNormalViewModel.router.newsType == NewsType.LIST_VIDEO)
            dataBinding.videoIcon.setVisibility(View.VISIBLE);
        else dataBinding.videoIcon.setVisibility(View.GONE);

        // Read-history state is bound only when the model is not already a history entry.
        if(!viewModel.isHistory){
            dataBinding.readHistoryView.setReadHistoryBindingNewsId(newsNormalViewModel.newsId,newsNormalViewModel.newsListString, newsNormalViewModel.isHistory);
        }
        dataBinding.getRoot().findViewById(R.id.not_interest).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NotInterestUtil.showNotInterestDialogForView(v, viewModel);
                    }
                }
        );

        dataBinding.leftLiveState.setLiveState(viewModel.liveId);
        dataBinding.rightLiveState.setLiveState(viewModel.liveId);

        if(selectMode){
            dataBinding.bottomLayout.setVisibility(View.GONE);
            dataBinding.selectModeLayout.setVisibility(View.VISIBLE);
        }else {
            dataBinding.bottomLayout.setVisibility(View.VISIBLE);
            dataBinding.selectModeLayout.setVisibility(View.GONE);
        }

        // Runs after the selectMode branch, so a non-empty zhuantiId overrides it and always shows
        // the selection layout.
        if (!TextUtils.isEmpty(zhuantiId)) {
            dataBinding.bottomLayout.setVisibility(View.GONE);
            dataBinding.selectModeLayout.setVisibility(View.VISIBLE);
        }

        dataBinding.contentLayout.getRoot().findViewById(R.id.view_pic_left).setVisibility(newsNormalViewModel.showPicture ? View.VISIBLE : View.GONE);

        dataBinding.getRoot().setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isWZ items open through IZhengWuService with only the news id, and all
                        // others go through the router.
                        if (viewModel.router.isWZ) {
                            zhengWuService.startWenZhengDetailActivity(viewModel.router.newsId);
                        } else {
                            IntentUtil.startActivityByRouter(v.getContext(), viewModel.router);
                        }
                        updateViews(viewModel.commonBottomViewModel , dataBinding.contentLayout.commonBottom);

                        //专题新闻阅读
                        if (!TextUtils.isEmpty(viewModel.getZhuanti_id())) {
                            Monitor.getInstance().onEvent("zhuanti_news", Monitor.toEventParams(new Pair<String, String>("title", viewModel.title.toString()),
                                    new Pair<String, String>("topic_id", viewModel.getZhuanti_id()),
                                    new Pair<String, String>("news_id", viewModel.newsId),
                                    new Pair<String, String>("class_id", viewModel.classId)));
                        }
                        // Runs last, after navigation and logging, to forward the click to the
                        // read-history view.
                        dataBinding.readHistoryView.mockPerformClick();
                    }
                });

        // The duration icon and text are hidden when duration is empty or exactly "00:01"; a value
        // such as "03:25" shows both.
        if (TextUtils.isEmpty(viewModel.duration) || TextUtils.equals(viewModel.duration , "00:01")) {
            dataBinding.durationIcon.setVisibility(View.GONE);
            dataBinding.durationText.setVisibility(View.GONE);
        }else {
            dataBinding.durationIcon.setVisibility(View.VISIBLE);
            dataBinding.durationText.setVisibility(View.VISIBLE);
        }
    }
}
