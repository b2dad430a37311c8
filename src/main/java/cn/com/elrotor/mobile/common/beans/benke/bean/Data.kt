/*
 * BenKeHomeBean payload: news items plus a BenKeRecItem list that callers may edit in place.
 */
package cn.com.elrotor.mobile.common.beans.benke.bean

import cn.com.elrotor.mobile.common.beans.NewsListBean
import cn.com.elrotor.mobile.common.utils.NotProguard

@NotProguard
class Data(
    var data: List<NewsListBean.NewsItem>,
    var media_rec: MutableList<BenKeRecItem>
)
