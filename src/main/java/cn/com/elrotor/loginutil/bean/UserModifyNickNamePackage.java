package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.composebase.beans.BaseBean;

/**
 * The answer of user/set_username.
 */
public class UserModifyNickNamePackage extends BaseBean {
}
