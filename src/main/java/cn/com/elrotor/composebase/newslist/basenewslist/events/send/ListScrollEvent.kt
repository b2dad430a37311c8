package cn.com.elrotor.composebase.newslist.basenewslist.events.send

/** Posted on RxBus while a news list scrolls (isScrolling) and when it stops. */
class ListScrollEvent @JvmOverloads constructor(val isScrolling: Boolean = true)
