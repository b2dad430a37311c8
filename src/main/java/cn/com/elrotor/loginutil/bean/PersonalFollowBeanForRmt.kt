package cn.com.elrotor.loginutil.bean

/** The answer of v4/media/myfocus (the followed accounts); nothing reads it yet. */
class PersonalFollowBeanForRmt
