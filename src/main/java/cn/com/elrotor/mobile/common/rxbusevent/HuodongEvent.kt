package cn.com.elrotor.mobile.common.rxbusevent

/**
 * Posted when the app config brought activity (huodong) entries; they are stored in
 * SharedPreferencesTools.getHuodong().
 */
class HuodongEvent
