package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.composebase.beans.BaseBean;

/**
 * The answer of user/login, user/register and oauth/login: the signed-in user and its token (auth).
 */
public class UserLoginPackage extends BaseBean {
    public UserLogin data;

    public static class UserLogin {
        public String uid;
        public String username;
        public String uname;
        public String auth;
        public String mobile;
        public String photo;
        public String dateline;
    }
}
