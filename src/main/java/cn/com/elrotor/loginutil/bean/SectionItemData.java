package cn.com.elrotor.loginutil.bean;

/** A tile of the personal centre's menu: its title, icon (URL), label and the web page it opens. */
public class SectionItemData {
    public String title;
    public String icon;
    public String url;
    public String label;
}
