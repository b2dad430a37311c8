/*
 * Renders a news article body as HTML in an X5 WebView and answers calls made from that page.
 * setDataToView stores a new article and calls loadContent. loadContent swaps image, audio and
 * video placeholders in the article text for HTML, then fills the newsDetail.html asset template
 * with CSS, script and content before loading it. The page calls back through the "jsCallback"
 * object to open the image gallery, play audio, resize the view or share. Text zoom follows the
 * stored text size and each WordSizeEvent from the RxBus; the view registers in the constructor
 * and unregisters in onDestroy.
 */
package cn.com.elrotor.mobile.xhnnews.detail.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.composebase.utils.GsonUtils;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AiBroadcastViewModel;
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AudioServiceInstance;
import cn.com.elrotor.mobile.base.customview.BaseViewImpl;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.FileUtils;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.db.tables.News_detail;
import cn.com.elrotor.mobile.common.rxbusevent.WordSizeEvent;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.common.views.changesize.ChangeSizeFrameLayout;
import cn.com.elrotor.mobile.common.x5webview.X5WebView;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.databinding.NewsDetailItemWebviewBinding;
import cn.com.elrotor.mobile.xhnnews.detail.NewsDetailModel;
import cn.com.elrotor.mobile.xhnnews.detail.bean.Audio;
import cn.com.elrotor.mobile.xhnnews.detail.bean.ContentVideo;
import cn.com.elrotor.mobile.xhnnews.detail.bean.IMG;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.elrotor.xhn.social_sdk_library.CustomShare;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子详情里的webview
 */
public class NewsDetailWebView extends BaseViewImpl<NewsDetailItemWebviewBinding, NewsDetailWebViewModel> {
    public final String TAG = "NewsDetailWebView";
    /**
     * The article shown now; null until setDataToView first stores one, and loadContent rewrites
     * its Content field in place.
     */
    public News_detail newsDetail;

    public List<IMG> imgs;
    public NewsDetailModel newsModel = new NewsDetailModel();
    /**
     * Filled by loadContent in the same order as the onclick indexes written into the img tags, so
     * onClickImage(i) opens the gallery at entry i.
     */
    public String[] imgUrls = null;
    /**
     * Parsed audio list whose positions match the index written into each audio item, read back by
     * onClickPlayAudio.
     */
    public List<Audio> audios;

    /**
     * http and https links never navigate inside this view: handleUrl gets the first chance,
     * otherwise the page opens through the Umeng service, and true is returned either way. Other
     * schemes use the default handling.
     */
    public X5WebView.MyWebViewClient webViewClient = new X5WebView.MyWebViewClient(dataBinding.webview) {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                if (!dataBinding.webview.handleUrl(url)) {
                    SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, url);
                }
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }
    };
    public WebChromeClient chromeClient = new X5WebView.MyWebChromeClient(dataBinding.webview, false){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress is only logged here.
            Logcat.D(TAG, "onProgressChanged-" + newProgress);
        }

        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            // onJsAlert and onJsConfirm both defer to the X5WebView base client.
            return super.onJsAlert(null, s, s1, jsResult);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
            return super.onJsConfirm(webView, s, s1, jsResult);
        }
    };
    public NewsDetailWebView(Context context) {
        super(context);
        // Both clients are set before anything is loaded, so link handling and progress logging
        // apply from the first page.
        dataBinding.webview.setWebViewClient(webViewClient);
        dataBinding.webview.setWebChromeClient(chromeClient);
        // webview 和  textview缩放一致
        this.dataBinding.webview.getSettings().setTextZoom( (int) (Double.parseDouble( ChangeSizeFrameLayout.getSizeRatio(SharedPreferencesTools.getTextSize(BaseApplication.INSTANCE))) *100) );
        // The bridge is added in the constructor, before loadContent can run, so the page's
        // jsCallback calls have a target from the first load.
        registerJsBridge();
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().sync();//把cookie存入都webview中
        // Registration lets onWordSizeChanged receive events until onDestroy unregisters.
        RxBus.getDefault().register(this);
    }

    //实现字体大小改变
    public final void changeFontSize(String ratio) {
        try {
            // The ratio string becomes a percent, e.g. "1.5" gives 150; an unparsable string
            // throws and is only printed, leaving the zoom unchanged.
            this.dataBinding.webview.getSettings().setTextZoom( (int) (Double.parseDouble(ratio) *100) );
            Logcat.D("changeFontSize", "" + (int) (Double.parseDouble(ratio) *100) );
            // After the zoom change the page reports the height of its 'scroller' element through
            // jsCallback.resize, so the view height follows the new text size.
            this.dataBinding.webview.loadUrl("javascript:jsCallback.resize(document.getElementById('scroller').offsetHeight)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加载内容
    public final void loadContent() {
        // 图集
        imgs = newsModel.getImg(newsDetail.img);
        // Every occurrence of each image's ref placeholder in Content becomes an img tag whose
        // onclick passes index i; the url is stored even when the ref is absent.
        if (imgs != null && !imgs.isEmpty()) {
            imgUrls = new String[imgs.size()];
            IMG img;
            String itemHtml;
            for (int i = 0; i < imgs.size(); i++) {
                img = imgs.get(i);
                itemHtml = String.format(Locale.getDefault(),"<img src=\"%s\" onclick=\"jsCallback.onClickImage(%d)\"/>",img.url,i);
                Logcat.I("ref=" + img.ref);
                Logcat.I("refimg=" + itemHtml);
                // This contains check only logs, it does not gate the replacement below.
                if (newsDetail.Content.contains(img.ref)) {
                    Logcat.I("iscontains " + img.ref);
                }
                newsDetail.Content = newsDetail.Content.replace(img.ref, itemHtml);
                imgUrls[i] = img.url;
            }
        }

        //音频 先解析出音频集合，在拼接
        if (!TextUtils.isEmpty(newsDetail.audio)) {
            //解析 音频的JSON字符串，获得他的集合数组
            Gson  audioGson = new Gson();
            // Audio is parsed only when the audio string is non-empty; an empty title takes the
            // article title.
            audios = audioGson.fromJson(newsDetail.audio, new TypeToken<List<Audio>>() {}.getType());
            if (audios.size() > 0) {
                for (int i = 0; i < audios.size(); i++) {
                    Audio audio = audios.get(i);
                    // 拼接item时 如果title为空则赋值为 详情页面的 title
                    audio.title = TextUtils.isEmpty(audio.title)? newsDetail.title :audio.title;
                    // AUDIO_ITEM gets the index i and the title; that index is what the page later
                    // passes to onClickPlayAudio.
                    String audioStr = String.format(NewsDetailHtml.AUDIO_ITEM, i, audio.title);
                    newsDetail.Content = newsDetail.Content.replace(audio.ref, audioStr);
                }
            }
        }

        // 视频
        if (!TextUtils.isEmpty(newsDetail.contentvideo)) {
            Gson  videoGson = new Gson();
            List<ContentVideo> videosList = videoGson.fromJson(newsDetail.contentvideo, new TypeToken<List<ContentVideo>>() {}.getType());
            if (videosList.size() > 0) {
                for (int i = 0; i < videosList.size(); i++) {
                    ContentVideo video = videosList.get(i);
                    // VIDEO_ITEM gets the poster first and the src second, in that argument order.
                    String videoStr = String.format(NewsDetailHtml.VIDEO_ITEM, video.poster, video.src);
                    newsDetail.Content = newsDetail.Content.replace(video.ref, videoStr);
                }
            }
        }


        //样式 css
        String css = SharedPreferencesTools.getNewsDetailCss(newsDetail.css_type);
        //替换字体样式
        if (BaseApplication.sIsXinhunan) {
            css = css.replace("/*font_face*/", NewsDetailHtml.FONT_FACE);
        }
        String newsDetailCss;
        newsDetailCss = "<style type=\"text/css\">\n" + css + "\n</style>\n";

        String js = SharedPreferencesTools.getNewsDetailJs(newsDetail.css_type);
        String newDetailPlusJs;
        // With no stored script the page loads the bundled newsDetailPlus.js asset; otherwise the
        // stored script is inlined.
        if (TextUtils.isEmpty(js)) {
            newDetailPlusJs = "<script type=\"text/javascript\" src=\"file:///android_asset/newsDetailPlus.js\"></script>\n";
        } else {
            newDetailPlusJs = "<script type=\"text/javascript\">\n" + js + "\n</script>\n";
        }

        //视频 (CSS)用来设置 视频的宽高样式常量
        String videoShareCss = getResources().getBoolean(R.bool.is_share_news_detail_video) ? "<link type=\"text/css\" rel=\"stylesheet\" href=\"file:///android_asset/video-js.css\">\n" : "";
        // Both video strings are empty unless the is_share_news_detail_video resource is true.
        String videoShareJs = getResources().getBoolean(R.bool.is_share_news_detail_video) ? "<script type=\"text/javascript\" src=\"file:///android_asset/video.min.js\"></script>\n<script type=\"text/javascript\">\n" + SharedPreferencesTools.getNewsVideoShareJs() + "</script>\n" : "";

        // The article content is substituted after [app], [newsDetailCss] and [newDetailPlusJs],
        // so text in the article matching those three tokens is left as is.
        String html = FileUtils.getConfigFromAsserts(BaseApplication.INSTANCE, "newsDetail.html")
                .replace("[app]", getContext().getString(R.string.application_name))
                .replace("[newsDetailCss]", newsDetailCss)
                .replace("[newDetailPlusJs]", newDetailPlusJs)
                .replace("[content]", newsDetail.Content);

        html = html.replace("[videoShareCss]", videoShareCss)
                .replace("[videoShareJs]", videoShareJs);

        this.dataBinding.webview.loadDataWithBaseURL("file:///android_asset", html, "text/html", "utf-8", null);
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed and the view leaves the RxBus before the base cleanup, so no
        // later WordSizeEvent reaches a destroyed WebView.
        dataBinding.webview.destroy();
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause and resume are forwarded so the WebView stops and restarts along with its host.
        dataBinding.webview.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        dataBinding.webview.onResume();
        super.onResume();
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_detail_item_webview;
    }

    @Override
    public void onRootClick(View view) {

    }

    @Override
    public void setDataToView(NewsDetailWebViewModel data) {
        // A null model or null article is ignored and the current page stays loaded.
        if (data == null || data.news == null) {
            return;
        }
        // If the new article serialises to the same JSON as the current one, ignoring case, the
        // page is not rebuilt.
        if (GsonUtils.toJsonString(data.news).equalsIgnoreCase(GsonUtils.toJsonString(newsDetail))) {
            return; // 没有刷新数据
        }

        this.newsDetail = data.news;
        loadContent();

    }
    public final void registerJsBridge() {

        // Only the @JavascriptInterface methods of this object are reachable from the page, under
        // the name "jsCallback".
        dataBinding.webview.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void onClickImage(int point) {
                // The gallery intent carries the clicked index, all image urls, the article title,
                // "from" = 1 and the hit count.
                Intent intent = new Intent();
                intent.putExtra("point", point);
                intent.putExtra("imgs", imgUrls);
                intent.putExtra("title", newsDetail.title);
                intent.putExtra("from", 1);
                intent.putExtra("hits",newsDetail.Hits);
                SPIInstance.getNewsService().openGallery(intent);
            }

            @SuppressLint("CheckResult")
            @JavascriptInterface
            public void onClickPlayAudio(int point) {
                // An index beyond the parsed list, or no parsed audio at all, is ignored.
                if(audios != null && audios.size() > point) {
                    Audio w = audios.get(point);
                    // The play call is moved onto the main thread through a one-item Observable
                    // before playback starts.
                    Observable.just(new Object()).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe((x)->{playAudio(w, x);});
                }
            }

            private void playAudio(Audio w, Object o) throws Exception {
                // Playback starts only when an audio player service is available.
                if (AudioServiceInstance.getAudioPlayerService() != null) {
                    AudioServiceInstance.getAudioPlayerService().startAudio(getContext(),new AiBroadcastViewModel(2,"",
                            w.title, w.url));
                }

            }

            @JavascriptInterface
            public void resize(final float height) {
                // resize and share post their work to the WebView's queue before touching views or
                // showing UI.
                dataBinding.webview.post(new Runnable() {
                    @Override
                    public void run() {
                        // The reported height is multiplied by the screen density, e.g. 800 at
                        // density 2.0 gives 1600 px; the width is the screen width.
                        dataBinding.webview.setLayoutParams(new LinearLayout.LayoutParams(dataBinding.webview.getContext().getResources().getDisplayMetrics().widthPixels, (int) (height * dataBinding.webview.getContext().getResources().getDisplayMetrics().density)));
                    }
                });
            }

            @JavascriptInterface
            public void share(final String json) {
                dataBinding.webview.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A missing key throws JSONException, which shows a toast and shares
                            // nothing; an empty value falls back to the matching article field.
                            JSONObject obj = new JSONObject(json);
                            String title = obj.getString("share_title");
                            String desc = obj.getString("share_des");
                            String img = obj.getString("share_img");
                            String url = obj.getString("share_url");
                            CustomShare.share(dataBinding.webview.getContext(),
                                    TextUtils.isEmpty(title) ? newsDetail.title : title,
                                    TextUtils.isEmpty(desc) ? newsDetail.share_desc : desc,
                                    TextUtils.isEmpty(url) ? newsDetail.Url : url,
                                    TextUtils.isEmpty(img) ? newsDetail.share_img : img, null);
                        } catch (JSONException e) {
                            MyToast.show("\u5206\u4eab\u6570\u636e\u6709\u8bef");
                            e.printStackTrace();
                        }
                    }
                });
            }
        },"jsCallback");

    }

    @Subscribe
    public void onWordSizeChanged(WordSizeEvent event){
        if(event != null){
            changeFontSize(ChangeSizeFrameLayout.getSizeRatio(event.wordSize));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
