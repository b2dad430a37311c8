package cn.com.elrotor.mobile.xhnnews.detail.bean;

/**
 * One video of a news body (the detail's contentvideo JSON): ref is its placeholder in Content.
 */
public class ContentVideo {
    public String ref;
    public String poster;
    public String src;
}
