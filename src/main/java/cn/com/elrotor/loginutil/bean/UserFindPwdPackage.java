package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.composebase.beans.BaseBean;

/**
 * The answer of user/sms_password.
 */
public class UserFindPwdPackage extends BaseBean {
}
