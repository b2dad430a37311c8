package com.evnedor.wxhn.newslist.home.views.hot24newsviews

import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalViewModel

/** An item of the 24-hour hot news list (24小时热闻), drawn as a normal news item. */
class Hot24NewsNormalViewModel : NewsNormalViewModel()
