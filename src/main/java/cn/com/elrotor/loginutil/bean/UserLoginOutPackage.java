package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.composebase.beans.BaseBean;

/**
 * The answer of user/logout.
 */
public class UserLoginOutPackage extends BaseBean {
}
