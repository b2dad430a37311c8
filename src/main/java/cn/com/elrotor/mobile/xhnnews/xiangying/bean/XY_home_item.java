/*
 * Serializable model of a XiangYing home list entry, bound by XiangYingRvAdapter. String fields
 * default to empty strings and type to 0. getRouter builds a BaseRouter from type, channel, title
 * and URL only.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.bean;

import cn.com.elrotor.mobile.base.customview.BaseRouter;
import cn.com.elrotor.mobile.common.utils.NotProguard;

import java.io.Serializable;

@NotProguard
public class XY_home_item implements Serializable {
    private static final long serialVersionUID = -4095377717103072830L;

    private String RealID = "";
    private String Title = "";
    private String PicUrl = "";
    private String absContent = "";
    private String Url = "";
    /**
     * Read by getRouter to pick the isAtlas code. Its default of 0 maps to 17.
     */
    private int type;
    private String tagPic = "";
    private String channel = "";

    public String getRealID() {
        return RealID;
    }

    public void setRealID(String realID) {
        RealID = realID;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTagPic() {
        return tagPic;
    }

    public void setTagPic(String tagPic) {
        this.tagPic = tagPic;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Overloads rather than overrides equals, so it runs only for an argument whose static type is
     * XY_home_item. All eight fields are compared, and a null other throws NullPointerException.
     */
    public boolean equals(XY_home_item other) {
        return this.RealID.equals(other.RealID) &&
                this.Title.equals(other.Title) &&
                this.PicUrl.equals(other.PicUrl) &&
                this.absContent.equals(other.absContent) &&
                this.Url.equals(other.Url) &&
                this.type == other.type &&
                this.channel.equals(other.channel) &&
                this.tagPic.equals(other.tagPic);
    }

    public BaseRouter getRouter(){
        BaseRouter baseRouter = new BaseRouter();
        // type 0 gives isAtlas 17 and type 1 gives 6. Any other type leaves isAtlas at
        // BaseRouter's own default. Unlike XY_home_head, no newsId, picture or columnId is set.
        if (this.getType() == 0) {
            baseRouter.isAtlas = 17;
        } else if (this.getType() == 1) {
            baseRouter.isAtlas = 6;
        }
        baseRouter.classId = this.getChannel();
        baseRouter.title = this.getTitle();
        baseRouter.url = this.getUrl();
        return baseRouter;
    }
}
