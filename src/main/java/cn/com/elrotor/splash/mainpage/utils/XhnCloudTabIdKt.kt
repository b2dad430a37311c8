/*
 * Lookup tables keyed by bottom-tab id, giving each tab a focused icon, a normal icon and a Lottie
 * asset name. XhnCloudBottomNavigationItem reads them with `!!`, so a tab it draws must have an
 * entry in each table it reads, or the lookup throws.
 */
package cn.com.elrotor.splash.mainpage.utils

import cn.com.elrotor.app_for_xhn_cloud.R

val focusIcons = hashMapOf(
    XhnCloudTabId.News to R.mipmap.icon_news_tab_focus,
    XhnCloudTabId.ShiTing to R.mipmap.icon_video_tab_focus,
    XhnCloudTabId.ZhengWu to R.mipmap.icon_zhengwu_tab_focus,
    XhnCloudTabId.Service to R.mipmap.icon_service_tab_focus,
    XhnCloudTabId.WenZheng to R.mipmap.icon_wenzheng_tab_focus,
    XhnCloudTabId.My to R.mipmap.icon_my_tab_focus
)
val normalIcons = hashMapOf(
    XhnCloudTabId.News to R.mipmap.icon_news_tab,
    XhnCloudTabId.ShiTing to R.mipmap.icon_video_tab,
    XhnCloudTabId.ZhengWu to R.mipmap.icon_zhengwu_tab,
    XhnCloudTabId.Service to R.mipmap.icon_service_tab,
    XhnCloudTabId.WenZheng to R.mipmap.icon_wenzheng_tab,
    XhnCloudTabId.My to R.mipmap.icon_my_tab,
)
/**
 * Asset names are used only when the isBenShiPin resource flag is true; otherwise the focused icon
 * above is used instead.
 */
val lottieFiles = hashMapOf(
    XhnCloudTabId.News to "lottie_bsp_news.json",
    XhnCloudTabId.ShiTing to "lottie_bsp_shiting.json",
    XhnCloudTabId.ZhengWu to "lottie_bsp_zhengwu.json",
    XhnCloudTabId.Service to "lottie_service.json",
    XhnCloudTabId.WenZheng to "lottie_xiangwen.json",
    XhnCloudTabId.My to "lottie_bsp_mine.json",
)
