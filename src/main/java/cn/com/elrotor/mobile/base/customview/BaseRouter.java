package cn.com.elrotor.mobile.base.customview;

import java.io.Serializable;

/**
 * Where a list item, banner or comment leads when tapped. Filled by the list converters (RMT:
 * newsType and the media account fields; CLOUD: isAtlas) and opened by IntentUtil.startActivityByRouter.
 */
public class BaseRouter implements Serializable {
    private static final long serialVersionUID = 1L;
    /** Suffix that marks a self-media account id used as a news id. */
    public static final String MEDIA_SUFFIX = "_media";

    public String title;
    /** The news id; RMT self-media items carry "<mediaId>_media". */
    public String newsId;
    public String classId;
    /** The channel (column) the item was opened from. */
    public String columnId;
    /** Chinese name of the item's class. */
    public String classCn;
    public String url;
    public String smallPicUrl;
    public String absContent;
    public long publishTime;
    /** RMT news type; null for CLOUD items, which use isAtlas. */
    public NewsType newsType;
    /** CLOUD article type (IsAtlas), e.g. 10 live. */
    public int isAtlas;
    /** Topic flag handed on to the detail page (zt). */
    public int zt;
    /** Where the item was opened from (from). */
    public int from = -1;
    /** The plain news id, used to mark AI-refreshed items as read. */
    public String didForAiRefresh;
    /** Witness (见证) data as JSON. */
    public String witnessJson;
    /** Whether comments are open (XiangYing items). */
    public boolean isOpenPl;
    /** Whether the item is a 问政 (WenZheng) question, opened by the ZhengWu module. */
    public boolean isWZ;

    /** "1" for a self-media account item; then the account fields below are set. */
    public String isMedia = "";
    public String mediaId = "";
    public String mediaName = "";
    public String mediaAvatar = "";
    public String mediaStyle = "";

    public String collection_id;
    public String collection_title;
    public String collection_url;

    /** True for a news id of the form "<mediaId>_media". */
    public static boolean isMediaNewsId(String newsId) {
        return newsId != null && newsId.endsWith(MEDIA_SUFFIX);
    }

    /** The plain id of a news id, without the media suffix. */
    public static String getNewsIdFromString(String newsId) {
        return isMediaNewsId(newsId) ? newsId.substring(0, newsId.length() - MEDIA_SUFFIX.length()) : newsId;
    }
}
