package cn.com.elrotor.loginutil.bean;

/**
 * One content theme (主题) of the theme list (v4/theme/getThemeList, myThemeList): its title, cover
 * picture, page address and its counts of articles, views and interactions.
 */
public class ContentThemeData {
    public String title;
    public String imageUrl;
    public String url;
    public int articleCount;
    public int viewCount;
    public int interactCount;
}
