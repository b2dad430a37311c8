package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.composebase.beans.BaseBean;

/**
 * The answer of user/set_password and oauth/unBind.
 */
public class UserModifyPwdPackage extends BaseBean {
}
