package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.composebase.beans.BaseBean;

/**
 * The answer of user/getInfo: the signed-in user's profile (null data when there is none).
 */
public class UserInfoPackage extends BaseBean {
    public UserInfo data;

    public static class UserInfo {
        public String uid;
        public String nickname;
        public String uname;
        public String mobile;
        public String photo;
        public String dateline;
        public String qq;
        public String wechat;
        public String sina;
    }
}
