/*
 * Pairs a list of news items with the single BenKeRecItem held in the media field.
 */
package cn.com.elrotor.mobile.common.beans.benke.bean

import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.common.utils.NotProguard

@NotProguard
class BenKePersonalData(
    var data: List<NewsListBean.NewsItem>,
    var media: BenKeRecItem
)
