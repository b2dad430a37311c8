package com.evnedor.wxhn.newslist.home.views.hot24newsviews

import android.annotation.SuppressLint
import android.content.Context
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalView

/** A 24-hour hot news item: the normal news item view. */
@SuppressLint("ViewConstructor")
class Hot24NewsNormalView(context: Context) : NewsNormalView(context)
