package cn.com.elrotor.mobile.common.router.newslist

/**
 * Keys that pick a special news list. A channel's classType (TOUTIAO, TUIJIAN) or listType
 * (XIANGYING) comes from the server's column data; the others are set as a list's title by the
 * screen that opens it, and the list model is chosen by comparing that title, ignoring case.
 */
enum class NewsListStringType(val value: String) {
    TOUTIAO("toutiao"),
    TUIJIAN("tuijian"),
    XIANGYING("xiangying"),
    PAGE("page"),
    GROUP("group"),
    FAST_ZHUANTI("fast_zhuanti"),
    MY_FAVORITE("my_favorite"),
    READ_HISTORY("read_history"),
    MAIN_EDITOR_RECOMMEND("main_editor_recommend"),
    HOT_24_HOURS_NEWS("hot_24_hours_news"),
    YAO_WEN_TUI_SONG("yao_wen_tui_song"),
    XIN_HU_NAN_HAO_PERSONAL_PAGE_LIST("xin_hu_nan_hao_personal_page_list"),
    JIAO_YU_HAO_PERSONAL_PAGE_LIST("jiao_yu_hao_personal_page_list"),
    LEADER_RELATED_NEWS_AND_ZHUANGTI_TAG_NEWS_LIST("leader_related_news_and_zhuangti_tag_news_list"),
    HUATI("huati"),
    XHNH_RECOMMEND_PAGE("xhnh_recommend_page"),
    XIANGXIANG_LEADER_NEWS("xiangxiang_leader_news"),
    BEN_VIDEO_LIVE_HOME_MODEL_V2("ben_video_live_home_model_v2"),
    JIN_RI_LA_PING("jin_ri_la_ping"),
    BEN_KE_HOME("ben_ke_home"),
}
