package cn.com.elrotor.composebase.newslist.basenewslist.events.send

/** Posted on RxBus when a news list starts a refresh (pull-down or refresh()). */
class NewsListRefreshedEvent
