package cn.com.elrotor.mobile.base.recyclerview.common;

import android.text.TextUtils;
import android.view.View;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.autoservice.IXinHuNanHaoService;
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService;
import cn.com.elrotor.mobile.common.spi.SPIInstance;

/**
 * The bottom row of a news-list card: self-media account or source, ad tag, publish time, read and
 * comment counts, rule tag, the list-type tag (news tab only) and the "not interested" button.
 */
public class CommonBottomViewModel {
    /** The list the item was picked for on the news tab: 1 24小时热点, 2 要闻推送, 3 小编推荐; 0 none. */
    public int tagType;
    public String className;
    public MutableState<String> readNumber = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    public String commentNumber;
    /** Seconds. */
    public long publishTime;
    public long pushTime;
    /** Preformatted time, shown instead of publishTime when set. */
    public String publishTimeStr;
    public String adTag;
    /** Rule tag (规则标签). */
    public String tag;
    public boolean isShowClose;
    public boolean isWitnessViewBottom;
    public String xhnHaoAccountId;
    public String xhnHaoAccountName;
    public String xhnHaoAccountAvatar;
    public String xhnHaoAccountStyle;

    public boolean isShowXhnHao() {
        return !TextUtils.isEmpty(xhnHaoAccountName);
    }

    public boolean isShowClassName() {
        return TextUtils.isEmpty(xhnHaoAccountName) && !TextUtils.isEmpty(className);
    }

    public boolean isShowReadNumber() {
        String n = readNumber.getValue();
        return !TextUtils.isEmpty(n) && !"0".equals(n);
    }

    public String getTagTypeName() {
        switch (tagType) {
            case 1: return "24小时热点";
            case 2: return "要闻推送";
            case 3: return "小编推荐";
            default: return "";
        }
    }

    /** Opens the list named by the tag type. */
    public void click(View view) {
        INewsService newsService = SPIInstance.getNewsService();
        if (newsService == null) return;
        switch (tagType) {
            case 1: newsService.openHot24NewsList(""); break;
            case 2: newsService.openPushList(getTagTypeName()); break;
            case 3: newsService.openEditorList(view != null ? view.getContext() : BaseApplication.INSTANCE, getTagTypeName()); break;
            default: break;
        }
    }

    public void click() {
        click(null);
    }

    public void onXhnHaoClicked() {
        IXinHuNanHaoService service = VocServiceLoader.load(IXinHuNanHaoService.class);
        if (service != null && !TextUtils.isEmpty(xhnHaoAccountId)) {
            service.startXinHuNanHaoPersonalHome(xhnHaoAccountId, xhnHaoAccountName, xhnHaoAccountAvatar);
        }
    }
}
