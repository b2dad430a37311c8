package cn.com.elrotor.mobile.xhnsearch.benshipin.views

import android.content.Context

/** A creator row of the 本视频 search's 本客 tab: drawn and opened as a recommended creator's card. */
class BenKeSearchItemView(context: Context) : BenKeRecItemView(context)
