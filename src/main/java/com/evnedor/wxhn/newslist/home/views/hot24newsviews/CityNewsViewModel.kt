package com.evnedor.wxhn.newslist.home.views.hot24newsviews

import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalViewModel

/** An item of the cities' news list (市州, "hncity"), drawn as a normal news item. */
class CityNewsViewModel : NewsNormalViewModel()
