package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.composebase.beans.BaseBean;

/**
 * The answer of sms/send.
 */
public class SMSCodePackage extends BaseBean {
}
