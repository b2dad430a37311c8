/*
 * Binds a row of share buttons on the news detail screen and routes each tap to one share action.
 * setDataToView shows or hides the Sina entry from a boolean resource and gives each button a
 * listener that calls showShareDialog with a fixed type code. showShareDialog checks the model,
 * fills a ShareNewPopupView with title, trimmed description, image and url, then posts a poster
 * event or shares to one platform. Each handled type also logs a Monitor event carrying the url,
 * the title and "from" = "newsdetail".
 */
package cn.com.elrotor.mobile.xhnnews.detail.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.customview.BaseViewImpl;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.rxbusevent.SharePosterEvent;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.NewsDetailItemShareBinding;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elrotor.xhn.social_sdk_library.ShareNewPopupView;

public class NewsDetailShareView extends BaseViewImpl<NewsDetailItemShareBinding, NewsDetailShareViewModel> {

    /**
     * Type codes are 0 poster, 1 WeChat, 2 WeChat moments and 3 Sina; any other value builds and
     * fills the popup but shares nothing and logs nothing.
     */
    public final void showShareDialog(NewsDetailShareViewModel data, int shareType) {

        // A null model or an empty url stops here with a toast, so nothing is shared or logged.
        if((data == null) || (TextUtils.isEmpty(data.url)) ){
            MyToast.show(getContext(), "\u65e0\u6570\u636e\u5206\u4eab");
            return;
        }

        //添加分享接口
        /**
         * desc.trim 就是去除该字符首尾的空白
         */
        ShareNewPopupView shareNewPopupView = new ShareNewPopupView(getContext(), true, true, true, false, true, 0, null);

        // The popup is filled on every call, including the poster case, which does not use it in
        // this method.
        shareNewPopupView.setShareData(data.title, data.desc.trim(),
                data.img, null, data.url);

        switch (shareType) {
            case 0:
                // The poster case only posts a SharePosterEvent on the RxBus; whatever subscribes
                // to it builds the poster.
                RxBus.getDefault().post(new SharePosterEvent());
                Monitor.getInstance().onEvent("share_dialog_haibao", Monitor.toEventParams(new Pair<>("url", data.url), new Pair<>("title", data.title), new Pair<>("from", "newsdetail")));
                break;
            case 1:
                shareNewPopupView.shareTo(SHARE_MEDIA.WEIXIN);
                Monitor.getInstance().onEvent("share_dialog_weixin", Monitor.toEventParams(new Pair<>("url", data.url), new Pair<>("title", data.title), new Pair<>("from", "newsdetail")));
                break;
            case 2:
                shareNewPopupView.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                Monitor.getInstance().onEvent("share_dialog_weixin_circle", Monitor.toEventParams(new Pair<>("url", data.url), new Pair<>("title", data.title), new Pair<>("from", "newsdetail")));
                break;
            case 3:
                shareNewPopupView.shareTo(SHARE_MEDIA.SINA);
                Monitor.getInstance().onEvent("share_dialog_sina", Monitor.toEventParams(new Pair<>("url", data.url), new Pair<>("title", data.title), new Pair<>("from", "newsdetail")));
                break;
        }
    }
    @Override
    public int setViewLayoutId() {
        return R.layout.news_detail_item_share;
    }

    @Override
    public void onRootClick(View view) {

    }

    @Override
    public void setDataToView(NewsDetailShareViewModel data) {
        // The Sina row is visible only when the isShowSina resource is true; its button still gets
        // a listener either way.
        if(getContext().getResources().getBoolean(R.bool.isShowSina)){
            dataBinding.sinaContainer.setVisibility(View.VISIBLE);
        }else {
            dataBinding.sinaContainer.setVisibility(View.GONE);
        }

        // Each listener captures the model passed to this call, so a later setDataToView call
        // rebinds all four buttons to the new model.
        dataBinding.sharePoster.setOnClickListener(x -> onPosterClick(data, x));
        dataBinding.shareWeixin.setOnClickListener(x->onWeixinClick(data, x));
        dataBinding.shareWeixinCircle.setOnClickListener(x->onWeixinCircleClick(data, x));
        dataBinding.shareSina.setOnClickListener(x->onSinaClick(data, x));
    }

    public NewsDetailShareView(Context context) {
        super(context);
    }

    /**
     * Each click handler ignores the view and passes its own type code to showShareDialog.
     */
    private void onPosterClick(NewsDetailShareViewModel data, View x) {
      showShareDialog(data, 0);
    }

    private void onWeixinClick(NewsDetailShareViewModel data, View x) {
        showShareDialog(data, 1);
    }

    private void onWeixinCircleClick(NewsDetailShareViewModel data, View x) {
        showShareDialog(data, 2);
    }
    private void onSinaClick(NewsDetailShareViewModel data, View x) {
        showShareDialog(data, 3);
    }
}
