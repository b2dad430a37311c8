package com.evnedor.wxhn.newslist.home.views.benshipin

import com.evnedor.wxhn.newslist.home.views.gcdt.GcdtViewModel

/** The hot list (热榜) card: a head picture and the hot items rolling in one line (BenReBangView). */
class BenReBangViewModel : GcdtViewModel()
