/*
 * Plain holder for one news detail: public fields and no table annotation, so it is filled and
 * read field by field rather than stored through ORMLite. Counts and switches are ints, and nested
 * blocks are JSON strings that have to be parsed before use.
 */
package cn.com.elrotor.mobile.common.db.tables;

/**
 * A loaded news detail. Nested blocks (video, images, audio, related…) are kept as JSON.
 */
public class News_detail {
    public String ID;
    public String ClassID;
    public String ClassCn;
    public int ClassStore;
    public String channelId;
    public String channelName;
    public String channelType;
    public String title;
    public String desc;
    public String absContent;
    public String Content;
    public String content_text;
    public String editor_text;
    public String Editor;
    public String Author;
    public String Source;
    public long PublishTime;
    public String Url;
    public String pic;
    public int IsPic;
    public int flag;
    public int zt;
    public int css_type;
    public int Hits;
    public int isStore;
    public int isGoushou;
    public int isreply;
    public int reply;
    /**
     * replynumber is a String while reply is an int; they are separate fields, and nothing here
     * keeps them in step.
     */
    public String replynumber;
    public int issupport;
    /** Like count. */
    public int zan;
    public String icon_like;
    public String icon_liked;
    public String share_desc;
    public String share_img;
    public int tnum;
    public String tuji;
    public String tuji_info;
    public String img;
    /**
     * video, audio and contentvideo are separate JSON strings, each of which may be null when the
     * detail lacks that block.
     */
    public String video;
    public String audio;
    public String contentvideo;
    public String pushlist;
    public String huati;
    public String related;
    public String adimg;
    public String comment;
    public String vote;
    public int is_topic;
    public String topic;
    public int is_media;
    public String media;
    public int is_theme;
    public String theme;
    /** The RMT news type (NewsType.type as a number), e.g. 10 for a vote. */
    public int news_type;
}
