package cn.com.elrotor.mobile.xhnnews.detail.bean;

import cn.com.elrotor.mobile.common.utils.NotProguard;

/**
 * A picture of a news body (data.IMG): ref is the placeholder in Content that the picture
 * replaces, url the picture's address.
 */
@NotProguard
public class IMG {
    public String ref;
    public String url;
}
