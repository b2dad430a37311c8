package cn.com.elrotor.mobile.base.customview;

import androidx.compose.foundation.text.InlineTextContent;

import java.util.Map;

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel;
import cn.com.elrotor.composebase.mvvm.composablemodel.Exclude;
import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;

/**
 * Base of every news-list item view model. An item is identified (read state, list keys) by its
 * router's news id and class id.
 */
public class BaseViewModel extends BaseComposableModel {
    /** Where the item leads when tapped. */
    public BaseRouter router;
    /** The bottom row (source, time, comment count), null for cards without one. */
    public CommonBottomViewModel commonBottomViewModel;
    /** The server item as JSON, kept for read history. */
    public String newsListString;
    /** Push time in seconds, used for sorting and the time label. */
    public long pushtime;
    /** True in the read-history list, where read items are not greyed out. */
    public boolean isHistory;

    /** The topic (zhuanti) this item is listed in, if any. */
    public String zhuanti_id;

    /** Whether the card draws its divider strip at the bottom. */
    public boolean isShowBottomLine = true;
    /** The video collection (合集) the item belongs to. */
    public String collection_id;
    public String collection_title;
    public String collection_url;
    /** Inline content (the title tag) that composeTitle refers to. */
    @Exclude
    public transient Map<String, InlineTextContent> composeTagInlineTextContent;

    public BaseRouter getRouter() {
        return router;
    }

    public void setRouter(BaseRouter router) {
        this.router = router;
    }

    @Override
    public String getBaseRouterId() {
        BaseRouter r = getRouter();
        return r == null || r.newsId == null ? "" : r.newsId;
    }

    @Override
    public String getBaseRouterClassId() {
        BaseRouter r = getRouter();
        return r == null || r.classId == null ? "" : r.classId;
    }

    /** Marks the item read and hands it (its list JSON) to the read-history module, if there is one. */
    @Override
    public void saveReadHistory() {
        super.saveReadHistory();
        cn.com.elrotor.mobile.base.widget.IHistoryService history =
                cn.com.elrotor.composebase.autoservice.VocServiceLoader.load(cn.com.elrotor.mobile.base.widget.IHistoryService.class);
        if (history != null) {
            history.takeHistoryAction(getBaseRouterId(), newsListString);
        }
    }
}
