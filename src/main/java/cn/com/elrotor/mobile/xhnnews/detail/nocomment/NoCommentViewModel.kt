package cn.com.elrotor.mobile.xhnnews.detail.nocomment

import cn.com.elrotor.mobile.base.customview.BaseViewModel

/** The row a news detail shows while it has no comments; a tap on it (onClick) asks for the first one. */
class NoCommentViewModel(@JvmField val onClick: () -> Unit) : BaseViewModel()
