package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.composebase.beans.BaseBean;

/**
 * The answer of oauth/getBind and oauth/verify: the third-party accounts bound to the user.
 */
public class UserBindPackage extends BaseBean {
    public Data data;

    public static class Data {
        public String qq;
        public String wechat;
        public String sina;
        public int isBind;

        public int getIsBind() {
            return isBind;
        }
    }
}
