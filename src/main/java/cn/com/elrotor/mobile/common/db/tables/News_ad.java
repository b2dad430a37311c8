package cn.com.elrotor.mobile.common.db.tables;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One banner slide (an ad or a news item shown in a banner).
 */
@DatabaseTable
public class News_ad extends BaseViewModel {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String adID;
    @DatabaseField
    public String tid;
    @DatabaseField
    public String classid;
    @DatabaseField
    public String classCn;
    @DatabaseField
    public String ADName;
    @DatabaseField
    public String ADType;
    @DatabaseField
    public String ImgUrl;
    @DatabaseField
    public String ypic;
    @DatabaseField
    public String LinkUrl;
    @DatabaseField
    public String reply;
    @DatabaseField
    public String content;
    @DatabaseField
    public String tagTitle;
    @DatabaseField
    public String tag;
    @DatabaseField
    public int from;
    /** The live block as JSON. */
    @DatabaseField
    public String live;
    @DatabaseField
    public long publishTime;
    @DatabaseField
    public String Statusdirect;
    @DatabaseField
    public String miniUrl;
    /** The whole news item as News_list JSON. */
    @DatabaseField
    public String newsListString;
}
