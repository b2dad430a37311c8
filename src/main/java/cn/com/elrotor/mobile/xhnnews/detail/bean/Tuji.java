package cn.com.elrotor.mobile.xhnnews.detail.bean;

import cn.com.elrotor.mobile.common.utils.NotProguard;

/**
 * One picture of a photo set (图集) as the cloud detail sends it in data.tuji: its picture, title
 * and caption.
 */
@NotProguard
public class Tuji {
    public String ID;
    /** The photo set this picture belongs to. */
    public String TujiID;
    public String Title;
    /** The caption shown under the picture. */
    public String Content;
    public String ImageUrl;
}
