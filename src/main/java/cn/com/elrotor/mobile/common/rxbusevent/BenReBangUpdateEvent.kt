package cn.com.elrotor.mobile.common.rxbusevent

/** The 本视频 hot chart (热榜) was loaded again. */
class BenReBangUpdateEvent
