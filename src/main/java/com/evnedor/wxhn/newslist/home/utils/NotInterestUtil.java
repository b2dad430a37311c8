/*
 * Shows a bubble popup next to a news item with two dismissal options and a report link. Either
 * dismissal option posts a RemoveRecyclerviewItemEvent on RxBus so the list can drop the item, and
 * stops the shared VideoPlayer. It then closes the popup and sends the choice to the server as
 * type "1" or "2", together with the app id, the item's news id and the stored oauth token. The
 * report option only closes the popup and opens a web page. The two public methods build the same
 * popup and differ only in how the bubble is anchored: at a point, or beside a view.
 */
package com.evnedor.wxhn.newslist.home.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;


import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.composebase.newslist.basenewslist.events.receive.RemoveRecyclerviewItemEvent;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.utils.GsonUtils;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi;
import cn.com.elrotor.mobile.video.VideoPlayer;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.databinding.NotInterestBinding;
import com.evnedor.wxhn.newslist.home.api.xhnrmt.NewsListModuleXhnRmtApiInterface;
import com.xujiaji.happybubble.Auto;
import com.xujiaji.happybubble.BubbleDialog;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

public final class NotInterestUtil {
    /**
     * 在指定位置弹出不感兴趣气泡框
     */
    public static void showNotInterestDialog(Context context, int offsetX, int offsetY, final BaseViewModel viewModel) {

        // Inflated with a null parent so the layout is not attached anywhere yet. The bubble
        // dialog becomes its container.
        NotInterestBinding notInterestBinding = NotInterestBinding.inflate(LayoutInflater.from(context), null, false);

        BubbleDialog bubbleDialog = new BubbleDialog(context);
        bubbleDialog.addContentView(notInterestBinding.getRoot());
        // Auto.UP_AND_DOWN lets the library place the bubble above or below the anchor, depending
        // on the space available.
        final BubbleDialog dialog = bubbleDialog.setThroughEvent(false, true).autoPosition(Auto.UP_AND_DOWN);
        // Each option keeps the dialog in its tag so that its click handler can dismiss this same
        // instance. The instanceof checks in the handlers depend on these tags.
        notInterestBinding.notInterestedView.setTag(dialog);
        notInterestBinding.dislikeView.setTag(dialog);
        notInterestBinding.reportView.setTag(dialog);
        notInterestBinding.notInterestedView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The item is removed and the video stopped before the tag check. If the tag were
                // not a BubbleDialog, the item would still leave the list but no request would be
                // sent.
                RxBus.getDefault().post(new RemoveRecyclerviewItemEvent(viewModel));
                VideoPlayer.getInstance().stop();
                if (v.getTag() instanceof BubbleDialog) {
                    ((BubbleDialog) v.getTag()).dismiss();
                    // Type "1" marks this option for the server. The Disposable passed to
                    // onSubscribe is not stored, so nothing here cancels the request later.
                    XhnRmtApi.createService(NewsListModuleXhnRmtApiInterface.class).notInterest(BaseApplication.INSTANCE.getAppId(), viewModel.router.newsId, "1", SharedPreferencesTools.getUserInfo("oauth_token")).subscribe(new Observer<BaseBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull BaseBean baseBean) {
                            // The response does not change the UI. The item was already removed
                            // before the request was made.
                            GsonUtils.toJsonString(baseBean);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Errors end here, so a failed request does not bring the removed item
                            // back.
                            e.getMessage();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }
        });

        notInterestBinding.dislikeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RxBus.getDefault().post(new RemoveRecyclerviewItemEvent(viewModel));
                VideoPlayer.getInstance().stop();
                if (v.getTag() instanceof BubbleDialog) {
                    ((BubbleDialog) v.getTag()).dismiss();
                    // Differs from the handler above only in sending type "2".
                    XhnRmtApi.createService(NewsListModuleXhnRmtApiInterface.class).notInterest(BaseApplication.INSTANCE.getAppId(), viewModel.router.newsId, "2",
                            SharedPreferencesTools.getUserInfo("oauth_token")).subscribe(new Observer<BaseBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull BaseBean baseBean) {
                            GsonUtils.toJsonString(baseBean);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            GsonUtils.toJsonString(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }
        });
        // Reporting neither removes the item nor stops the video. It only closes the popup and
        // opens the report page through the service from SPIInstance.
        notInterestBinding.reportView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof BubbleDialog) {
                    ((BubbleDialog) v.getTag()).dismiss();
                    SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, "https://h5.news-app.example/app-report");
                }
            }
        });
        // Anchors the bubble at the given coordinates before it is shown, so the library can
        // position it relative to that point.
        dialog.setClickedPoint(offsetX, offsetY);
        dialog.show();
    }

    /**
     * 在被点击的View旁弹出不感兴趣气泡框
     */
    public static  void showNotInterestDialogForView(View clickedView,final BaseViewModel viewModel){
        // Builds the same popup as showNotInterestDialog, taking the context from the clicked
        // view.
        NotInterestBinding notInterestBinding = NotInterestBinding.inflate(LayoutInflater.from(clickedView.getContext()), null, false);

        BubbleDialog bubbleDialog = new BubbleDialog(clickedView.getContext());
        bubbleDialog.addContentView(notInterestBinding.getRoot());
        final BubbleDialog dialog = bubbleDialog.setThroughEvent(false, true).autoPosition(Auto.UP_AND_DOWN);
        notInterestBinding.notInterestedView.setTag(dialog);
        notInterestBinding.dislikeView.setTag(dialog);
        notInterestBinding.reportView.setTag(dialog);
        notInterestBinding.notInterestedView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RxBus.getDefault().post(new RemoveRecyclerviewItemEvent(viewModel));
                VideoPlayer.getInstance().stop();
                if (v.getTag() instanceof BubbleDialog) {
                    ((BubbleDialog) v.getTag()).dismiss();
                    // Same request as the point-anchored variant, with type "1".
                    XhnRmtApi.createService(NewsListModuleXhnRmtApiInterface.class).notInterest(BaseApplication.INSTANCE.getAppId(), viewModel.router.newsId, "1", SharedPreferencesTools.getUserInfo("oauth_token")).subscribe(new Observer<BaseBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull BaseBean baseBean) {
                            GsonUtils.toJsonString(baseBean);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            e.getMessage();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }
        });

        notInterestBinding.dislikeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RxBus.getDefault().post(new RemoveRecyclerviewItemEvent(viewModel));
                VideoPlayer.getInstance().stop();
                if (v.getTag() instanceof BubbleDialog) {
                    ((BubbleDialog) v.getTag()).dismiss();
                    // Same request as the point-anchored variant, with type "2".
                    XhnRmtApi.createService(NewsListModuleXhnRmtApiInterface.class).notInterest(BaseApplication.INSTANCE.getAppId(), viewModel.router.newsId, "2",
                            SharedPreferencesTools.getUserInfo("oauth_token")).subscribe(new Observer<BaseBean>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull BaseBean baseBean) {
                            GsonUtils.toJsonString(baseBean);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            GsonUtils.toJsonString(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
            }
        });
        // As in the point-anchored variant, reporting only closes the popup and opens the page.
        notInterestBinding.reportView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof BubbleDialog) {
                    ((BubbleDialog) v.getTag()).dismiss();
                    SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, "https://h5.news-app.example/app-report");
                }
            }
        });
        // Anchors to the clicked view rather than to a point, so the bubble opens beside that
        // view.
        dialog.setClickedView(clickedView);
        dialog.show();
    }
}
