package cn.com.elrotor.mobile.xhnnews.detail.bean;

/**
 * One audio clip of a news body (the detail's audio JSON): ref is its placeholder in Content.
 */
public class Audio {
    public String ref;
    public String title;
    public String url;
}
