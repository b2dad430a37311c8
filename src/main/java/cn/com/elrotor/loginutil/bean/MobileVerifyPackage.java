package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.composebase.beans.BaseBean;

/**
 * The answer of user/mobile_verf: status "1" when the phone number already has an account.
 */
public class MobileVerifyPackage extends BaseBean {
    public Data data;

    public static class Data {
        public String status;
    }
}
