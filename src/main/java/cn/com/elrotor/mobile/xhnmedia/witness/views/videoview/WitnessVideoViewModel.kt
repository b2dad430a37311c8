package cn.com.elrotor.mobile.xhnmedia.witness.views.videoview

import cn.com.elrotor.mobile.base.customview.BaseViewModel

/** A witness video in a list; the live review list (ReviewRvAdapter) shows it as its head. */
class WitnessVideoViewModel : BaseViewModel()
