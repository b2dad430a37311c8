package cn.com.elrotor.mobile.common.db.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * A topic (专题) page: its header, tags with their news, and banner.
 */
@DatabaseTable
public class Zhuanti {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String title;
    @DatabaseField
    public String url;
    @DatabaseField
    public String picurl;
    @DatabaseField
    public String descriptions;
    /** 1: the header is a video (see video). */
    @DatabaseField
    public int headType;
    /** Above 0: tags shown in a grid of lanmustyle + 1 columns. */
    @DatabaseField
    public int lanmustyle;
    /** The head video as JSON. */
    @DatabaseField
    public String video;
    @DatabaseField
    public String share_desc;
    @DatabaseField
    public String share_img;
    public List<Zhuanti_tag> tagList;
    public List<Zhuanti_banner> bannerList;
}
