/*
 * Serializable model of a XiangYing header entry, read by XYBannerAdapter to fill its pages and
 * handle taps. String fields start as empty strings and IsNews as 0, so an unset field reads as ""
 * or 0 rather than null. getRouter turns the entry into a BaseRouter for navigation, with IsNews
 * choosing the isAtlas code.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.bean;

import cn.com.elrotor.mobile.base.customview.BaseRouter;
import cn.com.elrotor.mobile.common.utils.NotProguard;

import java.io.Serializable;

@NotProguard
public class XY_home_head implements Serializable {
    /**
     * A fixed serialVersionUID means a rebuilt class is not rejected on a computed-ID mismatch
     * when instances are deserialized.
     */
    private static final long serialVersionUID = 5449574667324443094L;
    private String ID = "";
    private String Title = "";
    private String PicUrl = "";
    private String absContent = "";
    private String Url = "";
    private int isAtlas = 0;
    private int IsNews;
    private String channel = "";
    private String DID = "";
    private String ClassCn = "";

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public String getAbsContent() {
        return absContent;
    }

    public void setAbsContent(String absContent) {
        this.absContent = absContent;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public int getIsAtlas() {
        return isAtlas;
    }

    public void setIsAtlas(int isAtlas) {
        this.isAtlas = isAtlas;
    }

    public int getIsNews() {
        return IsNews;
    }

    public void setIsNews(int isNews) {
        IsNews = isNews;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDID() {
        return DID;
    }

    public void setDID(String DID) {
        this.DID = DID;
    }

    public String getClassCn() {
        return ClassCn;
    }

    public void setClassCn(String classCn) {
        ClassCn = classCn;
    }

    /**
     * Takes XY_home_head rather than Object, so it overloads equals and runs only when the
     * argument's static type is XY_home_head. Collections still call Object.equals. DID is not
     * compared, and a null other or a null field throws NullPointerException.
     */
    public boolean equals(XY_home_head other) {
        return this.ID.equals(other.ID) &&
                this.Title.equals(other.Title) &&
                this.isAtlas == other.isAtlas &&
                this.PicUrl.equals(other.PicUrl) &&
                this.absContent.equals(other.absContent) &&
                this.Url.equals(other.Url) &&
                this.IsNews == other.IsNews &&
                this.channel.equals(other.channel) &&
                this.ClassCn.equals(other.ClassCn);
    }

    public BaseRouter getRouter() {
        BaseRouter baseRouter = new BaseRouter();
        // IsNews 2 maps to isAtlas 6 and every other value to 0. DID, not ID, becomes newsId,
        // channel becomes classId, and columnId is the fixed "xhn_2736", the same as for
        // XiangYingShowBean items.
        if (this.getIsNews() == 2) {
            baseRouter.isAtlas = 6;
        } else {
            baseRouter.isAtlas = 0;
        }
        baseRouter.newsId = this.getDID();
        baseRouter.classId = this.getChannel();
        baseRouter.title = this.getTitle();
        baseRouter.url = this.getUrl();
        baseRouter.smallPicUrl = this.getPicUrl();
        baseRouter.columnId = "xhn_2736";
        return baseRouter;
    }
}
