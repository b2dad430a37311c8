package cn.com.elrotor.composebase.newslist.basenewslist.events.send

/** Posted on RxBus when audio starts playing, so that videos playing in lists stop. */
class StopPlayVideoEvent
