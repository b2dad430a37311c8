/*
 * An ORMLite table class with the same columns and accessors as XZ_leader, except that it has no
 * ShareUrl column. It is keyed by a string id set by the caller, and its two news lists live only
 * in memory beside the stored relatedString.
 */
package cn.com.elrotor.mobile.common.db.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * A leader entry as the cloud backend sends it; XhnCloudXiangZhengLeadBean maps it to XZ_leader.
 */
@DatabaseTable
public class XhnCloud_XZ_leader {
    /**
     * Not generated: the entry must carry its id before it is stored, and equal ids address one
     * row.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    public String leaderId;
    @DatabaseField
    private String ClassID;
    @DatabaseField
    private String did;
    @DatabaseField
    private String title;
    @DatabaseField
    private String keyWords;
    @DatabaseField
    private String absContent;
    @DatabaseField
    private String picUrl;
    @DatabaseField
    private String class_status;
    @DatabaseField
    private String show_resume;
    /** The related news as JSON. */
    @DatabaseField
    private String relatedString;
    /**
     * Not stored, so after a load it stays null until setRelated is called.
     */
    private List<News_list> related;
    /**
     * Public and also reachable through getNewsList and setNewsList; like related, it is not a
     * column.
     */
    public List<News_list> newsList;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getClassID() { return ClassID; }
    public void setClassID(String classID) { this.ClassID = classID; }
    public String getDid() { return did; }
    public void setDid(String did) { this.did = did; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getKeyWords() { return keyWords; }
    public void setKeyWords(String keyWords) { this.keyWords = keyWords; }
    public String getAbsContent() { return absContent; }
    public void setAbsContent(String absContent) { this.absContent = absContent; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public String getClass_status() { return class_status; }
    public void setClass_status(String class_status) { this.class_status = class_status; }
    public String getShow_resume() { return show_resume; }
    public void setShow_resume(String show_resume) { this.show_resume = show_resume; }
    /**
     * The stored JSON and the related list are set independently, and neither setter fills in the
     * other.
     */
    public String getRelatedString() { return relatedString; }
    public void setRelatedString(String relatedString) { this.relatedString = relatedString; }
    public List<News_list> getRelated() { return related; }
    public void setRelated(List<News_list> related) { this.related = related; }
    public List<News_list> getNewsList() { return newsList; }
    public void setNewsList(List<News_list> newsList) { this.newsList = newsList; }
}
