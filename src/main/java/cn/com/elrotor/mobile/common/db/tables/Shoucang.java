/*
 * An ORMLite table class whose public fields map one-to-one to columns, with a database-generated
 * row id. isSameAs adds a content comparison that ignores that id, so a loaded row can be matched
 * against a freshly built one.
 */
package cn.com.elrotor.mobile.common.db.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Objects;

/**
 * A locally stored favourite; newsID, classId and zt identify it.
 */
@DatabaseTable
public class Shoucang {
    /**
     * Assigned by the database when the row is created, so a new object keeps 0 until it is saved.
     * It is the only column isSameAs skips.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String newsID;
    /**
     * Stored under the column name classId, not ClassID, so raw queries and where-clauses must use
     * classId.
     */
    @DatabaseField(columnName = "classId")
    public String ClassID;
    @DatabaseField
    public int zt;
    @DatabaseField
    public String ClassCn;
    @DatabaseField
    public int flag;
    @DatabaseField
    public int IsAtlas;
    @DatabaseField
    public int IsPic;
    @DatabaseField
    public String pic;
    @DatabaseField
    public long PublishTime;
    @DatabaseField
    public String title;
    @DatabaseField(columnName = "Url")
    public String Url;
    @DatabaseField
    public String ImageUrl1;
    @DatabaseField
    public String ImageUrl2;
    @DatabaseField
    public String ImageUrl3;
    @DatabaseField
    public int IsBigPic;
    @DatabaseField
    public String BigPic;
    /** The favourites-list layout, from News_list.getFavItemType. */
    @DatabaseField
    public int itemType;
    @DatabaseField
    public int from;
    /** A 问政 (wenzheng) item. */
    @DatabaseField
    public boolean isWz;
    /** The video block as JSON. */
    @DatabaseField
    public String video;
    /** The live block as JSON. */
    @DatabaseField
    public String livePackage;

    /** Same favourite content; the row id is not compared. */
    public boolean isSameAs(Shoucang other) {
        // Primitive fields are compared with == and the strings with Objects.equals, so two nulls
        // match but null and an empty string do not. A null other gives false. For example, two
        // rows that differ only in id compare true, while the same item saved with a different
        // itemType compares false.
        return other != null && zt == other.zt && flag == other.flag && IsAtlas == other.IsAtlas
                && IsPic == other.IsPic && PublishTime == other.PublishTime && IsBigPic == other.IsBigPic
                && itemType == other.itemType && from == other.from && isWz == other.isWz
                && Objects.equals(newsID, other.newsID) && Objects.equals(ClassID, other.ClassID)
                && Objects.equals(ClassCn, other.ClassCn) && Objects.equals(pic, other.pic)
                && Objects.equals(title, other.title) && Objects.equals(Url, other.Url)
                && Objects.equals(ImageUrl1, other.ImageUrl1) && Objects.equals(ImageUrl2, other.ImageUrl2)
                && Objects.equals(ImageUrl3, other.ImageUrl3) && Objects.equals(BigPic, other.BigPic)
                && Objects.equals(video, other.video) && Objects.equals(livePackage, other.livePackage);
    }
}
