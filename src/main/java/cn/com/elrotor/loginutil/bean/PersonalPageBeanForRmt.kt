package cn.com.elrotor.loginutil.bean

/** The answer of v4/user/get_user_data (a user's data); nothing reads it yet. */
class PersonalPageBeanForRmt
