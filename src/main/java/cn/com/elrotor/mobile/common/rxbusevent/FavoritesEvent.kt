package cn.com.elrotor.mobile.common.rxbusevent

/** Posted on RxBus when the user adds or removes a favourite (收藏); favourite lists reload. */
class FavoritesEvent
