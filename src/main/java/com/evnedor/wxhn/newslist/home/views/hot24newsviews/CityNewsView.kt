package com.evnedor.wxhn.newslist.home.views.hot24newsviews

import android.annotation.SuppressLint
import android.content.Context
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalView

/** A cities' news item: the normal news item view. */
@SuppressLint("ViewConstructor")
class CityNewsView(context: Context) : NewsNormalView(context)
