package cn.com.elrotor.mobile.common.db.tables;

import cn.com.elrotor.mobile.base.customview.BaseRouter;
import cn.com.elrotor.mobile.common.beans.NewsListBean;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * A news item as the lists and detail screens pass it around (often as JSON).
 */
@DatabaseTable
public class News_list {
    /** Favourites-list layouts, see {@link #getFavItemType}. */
    public static final int FAV_ITEM_NO_PICTURE = 0;
    public static final int FAV_ITEM_GALLERY = 1;
    public static final int FAV_ITEM_BIG_PICTURE = 2;
    public static final int FAV_ITEM_PICTURE = 3;
    public static final int FAV_ITEM_VIDEO = 4;

    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String newsID;
    @DatabaseField
    public String ClassID;
    @DatabaseField
    public String ClassCn;
    @DatabaseField
    public int zt;
    @DatabaseField
    public int flag;
    /** Kind of news: 1 gallery, 4 and 14 video, 10 live… */
    @DatabaseField
    public int IsAtlas;
    @DatabaseField
    public int IsPic;
    @DatabaseField
    public int IsBigPic;
    @DatabaseField
    public String pic;
    @DatabaseField
    public String BigPic;
    @DatabaseField
    public long PublishTime;
    @DatabaseField
    public String title;
    @DatabaseField
    public String titleTag;
    @DatabaseField
    public String titleTagColor;
    @DatabaseField
    public String titleTagBackgroundColor;
    @DatabaseField
    public String keyword;
    @DatabaseField
    public String biaoqian;
    @DatabaseField
    public String location;
    @DatabaseField
    public String Url;
    @DatabaseField
    public int from;
    @DatabaseField
    public String support;
    @DatabaseField
    public String replynumber;
    /** The video block as JSON. */
    @DatabaseField
    public String video;
    /** The live block as JSON. */
    @DatabaseField
    public String livePackage;
    /** Sub-items of a grouped entry (e.g. a push list), as parsed from JSON; not stored. */
    public List<Object> data;
    /** The item's summary; not stored. */
    public String absContent;
    /** Where the item leads (filled by parseNewsItem); not stored. */
    public BaseRouter router;

    /**
     * Fills [news] from a cloud list item, with a router to the item. The item's own column wins
     * over [classId] unless [useGivenClassId].
     */
    public static News_list parseNewsItem(News_list news, NewsListBean.NewsItem item, String classId, boolean useGivenClassId) {
        news.newsID = item.iD;
        news.ClassID = useGivenClassId || item.classID == null || item.classID.isEmpty() ? classId : item.classID;
        news.ClassCn = item.classCn;
        news.zt = item.zt;
        news.IsAtlas = parseInt(item.isAtlas);
        news.pic = item.pic;
        news.BigPic = item.bigPic;
        news.PublishTime = item.publishTime;
        news.title = item.title;
        news.titleTag = item.title_tag;
        news.titleTagColor = item.title_tag_color;
        news.titleTagBackgroundColor = item.title_tag_bgcolor == null || item.title_tag_bgcolor.isEmpty() ? null : item.title_tag_bgcolor.get(0);
        news.Url = item.url;
        news.from = item.from;
        news.support = item.support;
        news.absContent = item.absContent;
        news.replynumber = String.valueOf(item.reply);
        news.video = item.video == null || item.video.isJsonNull() ? null : item.video.toString();
        BaseRouter router = new BaseRouter();
        router.newsId = news.newsID;
        router.classId = news.ClassID;
        router.title = news.title;
        router.url = news.Url;
        router.smallPicUrl = news.pic;
        router.publishTime = news.PublishTime;
        router.classCn = news.ClassCn;
        router.isAtlas = news.IsAtlas;
        router.zt = news.zt;
        router.from = news.from;
        news.router = router;
        return news;
    }

    /**
     * Items of a list (cloud list items, or a raw JSON list of Gson's maps, e.g. a detail's related
     * news, read as cloud list items) filled by parseNewsItem; items that are not news objects are
     * skipped.
     */
    public static List<News_list> parseNewsList(List<?> items, String classId, boolean useGivenClassId) {
        List<News_list> result = new java.util.ArrayList<>();
        com.google.gson.Gson gson = cn.com.elrotor.composebase.utils.GsonUtils.getGson();
        for (Object raw : items) {
            if (!(raw instanceof java.util.Map) && !(raw instanceof NewsListBean.NewsItem)) continue;
            NewsListBean.NewsItem item = raw instanceof NewsListBean.NewsItem ? (NewsListBean.NewsItem) raw
                    : gson.fromJson(gson.toJsonTree(raw), NewsListBean.NewsItem.class);
            if (item != null && item.iD != null) result.add(parseNewsItem(new News_list(), item, classId, useGivenClassId && classId != null));
        }
        return result;
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The favourites-list layout for a news item of this kind. */
    public static int getFavItemType(int isAtlas, int isBigPic, int isPic) {
        if (isAtlas == 1) {
            return FAV_ITEM_GALLERY;
        }
        if (isAtlas == 4 || isAtlas == 14) {
            return FAV_ITEM_VIDEO;
        }
        if (isBigPic == 1) {
            return FAV_ITEM_BIG_PICTURE;
        }
        return isPic == 1 ? FAV_ITEM_PICTURE : FAV_ITEM_NO_PICTURE;
    }
}
