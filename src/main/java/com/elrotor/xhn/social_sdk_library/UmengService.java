/*
 * Provides the app's IUmengService through AutoService. It builds the share popup from a Bundle,
 * starts WebPageActivity with the given extras, and launches or shares WeChat mini programs. Mini
 * program calls read their settings from the query parameters of a Uri, then send a launch request
 * or go through sendMiniProgram. Each WeChat request gets a fresh IWXAPI from createWxApi, whose
 * app ID comes from UMengShareApplicationInitHandler.decrypt. Sharing with a picture waits for
 * Glide to load it, so that send happens later, in a callback.
 */
package com.elrotor.xhn.social_sdk_library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.autoservice.IUmengService;
import cn.com.elrotor.mobile.base.widget.commondialog.CommonDialog;
import cn.com.elrotor.mobile.common.utils.MathUtil;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;
import cn.com.elrotor.mobile.xhnnews.web.ServiceFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.auto.service.AutoService;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@AutoService(IUmengService.class)
public class UmengService implements IUmengService {

    /**
     * Shows the same popup as show, but the listener is passed in instead of read from the Bundle.
     * There is no null check, so a null context or Bundle throws. Absent flags read as false,
     * contentType as 0 and text fields as empty strings.
     */
    public final void showSharePopup(Context context, Bundle sharebBundle, SharePopupViewInterface sharePopupViewInterface) {
        Boolean isShowPoster = sharebBundle.getBoolean("isShowPoster");
        Boolean isShowReport = sharebBundle.getBoolean("isShowReport");
        Boolean isShowDislike = sharebBundle.getBoolean("isShowDislike");
        Boolean isShowCopyLink = sharebBundle.getBoolean("isShowCopyLink");
        Boolean isShowFontSize = sharebBundle.getBoolean("isShowFontSize");
        int contentType = sharebBundle.getInt("contentType");
        String title = sharebBundle.getString("title", "");
        String content = sharebBundle.getString("content", "");
        String img_url = sharebBundle.getString("img_url", "");
        String poster_url = sharebBundle.getString("poster_url", "");
        String url = sharebBundle.getString("url", "");

        ShareNewPopupView shareNewPopupView = new ShareNewPopupView(context,
                isShowPoster,//是否显示海报分享
                isShowReport,//是否显示举报
                isShowDislike,//是否显示不喜欢
                isShowCopyLink,//是否显示复制链接
                isShowFontSize,//是否显示字体大小
                contentType,
                sharePopupViewInterface);
        shareNewPopupView.setShareData(title, content, img_url, poster_url, url);
        // The popup is destroyed on dismissal, and each call builds a new ShareNewPopupView.
        new XPopup.Builder(context).isDestroyOnDismiss(true).hasShadowBg(Boolean.TRUE).asCustom(shareNewPopupView).show();
    }

    @Override
    public void show(Context context, Bundle sharebBundle) {
        if (context == null || sharebBundle == null) {
            return;
        }
        Boolean isShowPoster = sharebBundle.getBoolean("isShowPoster");
        Boolean isShowReport = sharebBundle.getBoolean("isShowReport");
        Boolean isShowDislike = sharebBundle.getBoolean("isShowDislike");
        Boolean isShowCopyLink = sharebBundle.getBoolean("isShowCopyLink");
        Boolean isShowFontSize = sharebBundle.getBoolean("isShowFontSize");
        int contentType = sharebBundle.getInt("contentType");
        String title = sharebBundle.getString("title", "");
        String content = sharebBundle.getString("content", "");
        String img_url = sharebBundle.getString("img_url", "");
        String poster_url = sharebBundle.getString("poster_url", "");
        String url = sharebBundle.getString("url", "");
        // The listener travels in the Bundle as a Serializable under sharePopupViewInterface; if
        // it is absent, the popup gets null.
        SharePopupViewInterface sharePopupViewInterface = (SharePopupViewInterface) sharebBundle.getSerializable("sharePopupViewInterface");
        ShareNewPopupView shareNewPopupView = new ShareNewPopupView(context,
                isShowPoster,//是否显示海报分享
                isShowReport,//是否显示举报
                isShowDislike,//是否显示不喜欢
                isShowCopyLink,//是否显示复制链接
                isShowFontSize,//是否显示字体大小
                contentType,
                sharePopupViewInterface);
        shareNewPopupView.setShareData(title, content, img_url, poster_url, url);
        new XPopup.Builder(context).isDestroyOnDismiss(true).hasShadowBg(Boolean.TRUE).asCustom(shareNewPopupView).show();
    }

    @Override
    public void openWebPage(@Nullable Context context, @Nullable String url) {
        // The shorter overloads fill in an empty title and a hidden title bar.
        openWebPage(context, url, "", false);
    }

    @Override
    public void openWebPage(@Nullable Context context, @Nullable String url, @Nullable String title) {
        openWebPage(context, url, title, false);
    }

    @Override
    public void openWebPage(@Nullable Context context, @Nullable String url, @Nullable String title, @Nullable Boolean isShowTitle) {
        // A null context or an empty URL makes the call return silently, without starting
        // anything.
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebPageActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("isShowTitle", isShowTitle);
            // Callers may pass the application; an activity started from it needs a task of its own.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void openWebPage(@Nullable Context context, @Nullable String url, @Nullable String title, @Nullable String content, @Nullable String pic, @Nullable Integer isBigPic, @Nullable String bigPic) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, WebPageActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("content", content);
            intent.putExtra("pic", pic);
            // IsBigPic is written only when given, so the activity finds the key missing rather
            // than a default. IsBigPic and BigPic are capitalized unlike the other keys, and the
            // reader must use that exact case.
            if (isBigPic != null) {
                intent.putExtra("IsBigPic", isBigPic.intValue());
            }
            intent.putExtra("BigPic", bigPic);
            // Callers may pass the application; an activity started from it needs a task of its own.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void openMiniProgram(Uri uri) {
        String minName = null;
        try {
            minName = uri.getQueryParameter("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The name parameter only shapes the warning text; without it, the dialog names 第三方应用 as
        // the target.
        String tips = "即将离开" + ComposeBaseApplication.sAppName + "，打开" + (TextUtils.isEmpty(minName) ? "第三方应用" : minName);
        // The request is built and sent only after the user presses 允许; cancelling does nothing.
        CommonDialog.Companion.showConfirmDialog(ForegroundManager.getInstance().getCurrentActivity(), "提示", tips, "取消", "允许", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                IWXAPI api = createWxApi();
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = uri.getQueryParameter("username"); // 填小程序原始id
                if (!TextUtils.isEmpty(uri.getQueryParameter("path"))) {
                    try {
                        // getQueryParameter has already decoded once, so this is a second decode.
                        // A Uri holding path=pages%252Findex yields pages%2Findex, which becomes
                        // pages/index. If decoding throws, path stays unset.
                        req.path = String.valueOf(URLDecoder.decode(uri.getQueryParameter("path"), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                // type is applied only when MathUtil.isNumeric accepts it; otherwise the request
                // keeps its default type.
                if (MathUtil.isNumeric(uri.getQueryParameter("type"))) {
                    req.miniprogramType = Integer.valueOf(uri.getQueryParameter("type"));
                }
                // The open event is logged with the target username before the request goes to
                // WeChat.
                Monitor.getInstance().onEvent("miniprogram_open", Monitor.toEventParams(new Pair<>("miniprogram_username", req.userName)));
                api.sendReq(req);
            }
        });
    }

    @Override
    public void shareMiniProgram(Uri uri) throws UnsupportedEncodingException {
        // type stays 0 when the parameter is missing or not numeric.
        int type = 0;
        if (MathUtil.isNumeric(uri.getQueryParameter("type"))) {
            type = Integer.valueOf(uri.getQueryParameter("type"));
        }
        String userName = uri.getQueryParameter("username");
        String title = uri.getQueryParameter("title");
        String description = uri.getQueryParameter("description");
        String path = uri.getQueryParameter("path");
        if (!TextUtils.isEmpty(path)) {
            // Path, webpage URL and picture URL are each decoded a second time, as in
            // openMiniProgram. A decoding exception propagates to the caller.
            path = String.valueOf(URLDecoder.decode(path, "UTF-8"));
        }
        String webpageUrl = uri.getQueryParameter("webpageUrl");
        if (!TextUtils.isEmpty(webpageUrl)) {
            webpageUrl = String.valueOf(URLDecoder.decode(webpageUrl, "UTF-8"));
        }
        String picUrl = uri.getQueryParameter("picUrl");
        // With a picture, sending happens only inside the Glide callback. The share is therefore
        // asynchronous; if the bitmap fails to load, the message goes out without a thumbnail.
        if (!TextUtils.isEmpty(picUrl)) {
            picUrl = String.valueOf(URLDecoder.decode(picUrl, "UTF-8"));
            // These copies are needed because type, webpageUrl and path are reassigned above, and
            // the anonymous target can only capture effectively final locals. userName, title and
            // description are never reassigned, so they are captured directly.
            final int finalType = type;
            final String finalWebpageUrl = webpageUrl;
            final String finalPath = path;
            Glide.with(BaseApplication.INSTANCE).asBitmap().load(picUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect. The bitmap is
                    // halved until the thumbnail fits the 128 KB mini program thumbnail limit.
                    Bitmap scaled = bitmap;
                    scaled.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    // Example: a 1000 by 800 bitmap whose PNG is 300 KB is scaled to 500 by 400
                    // and recompressed, and this repeats while the data is over the limit. A side
                    // of 3 halves to 1, and the loop then stops even if the data is still too
                    // large.
                    while (baos.size() > 128 * 1024 && scaled.getWidth() > 1 && scaled.getHeight() > 1) {
                        scaled = Bitmap.createScaledBitmap(scaled, scaled.getWidth() / 2, scaled.getHeight() / 2, true);
                        baos.reset();
                        scaled.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    }
                    byte[] thumb = baos.toByteArray();
                    sendMiniProgram(finalType, finalWebpageUrl, userName, finalPath, title, description, thumb);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    sendMiniProgram(finalType, finalWebpageUrl, userName, finalPath, title, description, null);
                }
            });
        } else {
            sendMiniProgram(type, webpageUrl, userName, path, title, description, null);
        }
    }

    /**
     * Builds a mini program card from the given type, fallback webpage URL, username and path. It
     * wraps the card in a message with a title, a description and an optional thumbnail, then
     * sends it to a WeChat chat session rather than the moments feed.
     */
    public final void sendMiniProgram(int type, String webpageUrl, String userName, String path, String title, String description, byte[] thumb) {
        IWXAPI api = createWxApi();
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = webpageUrl;
        miniProgram.miniprogramType = type;// 正式版:0，测试版:1，体验版:2
        miniProgram.userName = userName;
        miniProgram.path = path;

        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumb;

        SendMessageToWX.Req sendReq = new SendMessageToWX.Req();

        // The transaction ID is miniProgram followed by the current time in milliseconds.
        sendReq.transaction = createTransaction("miniProgram");
        sendReq.message = msg;
        sendReq.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(sendReq);
    }

    /**
     * Builds a new IWXAPI on every call from the decrypted app ID; an empty result from decrypt is
     * passed through unchanged.
     */
    public final IWXAPI createWxApi() {
        // WX_APPID 取自 common 库的字符串资源
        String strWX_APPID = UMengShareApplicationInitHandler.decrypt(BaseApplication.INSTANCE.getString(cn.com.elrotor.mobile.common.R.string.WX_APPID));
        IWXAPI api = WXAPIFactory.createWXAPI(BaseApplication.INSTANCE, strWX_APPID);
        return api;
    }

    /**
     * Appends the current time in milliseconds to type, or returns the time alone when type is
     * null. For a clock reading of 1234, miniProgram gives miniProgram1234.
     */
    public final String createTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public Fragment getH5MainFragment() {
        // Returns a new ServiceFragment on every call.
        return new ServiceFragment();
    }
}
