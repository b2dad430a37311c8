package cn.com.elrotor.loginutil.bean;

import cn.com.elrotor.composebase.beans.BaseBean;

/**
 * The answer of user/set_avatar_new: the new avatar's URL (url, or avatar.url).
 */
public class UpdateAvatarBean extends BaseBean {
    public String url;
    public Avatar avatar;

    public static class Avatar {
        public String url;
    }
}
