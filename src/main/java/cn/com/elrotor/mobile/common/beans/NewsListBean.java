/*
 * Gson model for news-list responses: BaseBean's status fields plus a Data object that holds
 * several item lists, a channel menu and paging strings. Each item is a NewsItem, which inherits
 * BaseNewsItem's shared fields and can nest further NewsItems through data and jumpdata. Fields
 * marked @Expose are the ones Gson reads and writes when it is built to exclude unannotated
 * fields; fields without the annotation are skipped in that mode.
 */
package cn.com.elrotor.mobile.common.beans;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.mobile.common.utils.NotProguard;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@NotProguard
public class NewsListBean extends BaseBean {

    @Expose
    @SerializedName("data")
    public Data data;
    @Expose
    @SerializedName("desc")
    public String desc;
    /**
     * Integer rather than int, so an absent rtime stays null instead of reading as 0.
     */
    @Expose
    @SerializedName("rtime")
    public Integer rtime;

    /**
     * Copies only statecode, errorID and message; data, desc and rtime stay null until set.
     */
    public NewsListBean(BaseBean bean) {
        super(bean.statecode,bean.errorID,bean.message);
    }

    public NewsListBean(int statecode, int errorID, String message) {
        super(statecode, errorID, message);
    }

    @NotProguard
    public class Data {
        @Expose
        @SerializedName("flag")
        public Integer flag;
        @Expose
        @SerializedName("default")
        public Integer _default;
        /**
         * A single item under news, beside the list-valued keys below, all typed NewsItem.
         */
        @Expose
        @SerializedName("news")
        public NewsItem news = null;
        @Expose
        @SerializedName("value")
        public List<NewsItem> value = null;
        @Expose
        @SerializedName("data")
        public List<NewsItem> data = null;
        @Expose
        @SerializedName("top_data")
        public List<NewsItem> top_data = null;
        @Expose
        @SerializedName("hot_data")
        public List<NewsItem> hot_data = null;
        @Expose
        @SerializedName("menu")
        public List<Menu> menu;
        /**
         * total, lasttime and totalpages arrive as strings and are left for callers to parse.
         */
        @Expose
        @SerializedName("total")
        public String total;
        @Expose
        @SerializedName("lasttime")
        public String lasttime = "";
        @SerializedName("totalpages")
        @Expose
        public String totalpages;
        /**
         * Gcdt pairs one picture with its own NewsItem list.
         */
        @Expose
        @SerializedName("gcdt")
        public Gcdt gcdt = null;
        @Expose
        @SerializedName("leader")
        public List<NewsItem> leader = null;
        @Expose
        @SerializedName("editor")
        public List<NewsItem> editor = null;
        @Expose
        @SerializedName("city")
        public List<NewsItem> city = null;
    }

    /**
     * Channel menu entry; every field here, ID and ClassID included, is a String.
     */
    @NotProguard
    public class Menu {

        /**
         * ID : 155
         * Title : 头条
         * ClassID : 2
         * IsAtlas : 0
         * Url :
         */
        @Expose
        @SerializedName("ID")
        public String ID;
        @Expose
        @SerializedName("Title")
        public String Title;
        @Expose
        @SerializedName("ClassID")
        public String ClassID;
        @Expose
        @SerializedName("IsAtlas")
        public String IsAtlas;
        @Expose
        @SerializedName("Url")
        public String Url;
        @Expose
        @SerializedName("pic")
        public String pic;
        @Expose
        @SerializedName("toppic")
        public String toppic;
    }

    /**
     * Holds one image URL of a picture set; BaseNewsItem.tuji carries a list of these.
     */
    public class TujiItem implements Serializable {
        @Expose
        @SerializedName("ImageUrl")
        public String imageUrl;
    }

    /**
     * Fields shared by NewsItem and NewsItemRelated, which differ only in whether PublishTime is a
     * long or a String.
     */
    @NotProguard
    public class BaseNewsItem implements Serializable {

        @Expose
        @SerializedName("ClassIcon")
        public String ClassIcon;
        @Expose
        @SerializedName("ad_tag")
        public String ad_tag;
        /**
         * 媒体媒体号媒资id
         */
        @SerializedName("topicid_media")
        public JsonElement topicid_media;
        @SerializedName("media")
        public JsonElement media;

        /**
         * Most string fields here start as "", while counters such as zt and flag are primitive
         * ints that read 0 when unset.
         */
        @Expose
        @SerializedName("tid")
        public String tId = "";
        @Expose
        @SerializedName("ID")
        public String iD = "";
        @Expose
        @SerializedName("IsDirect")
        public String isDirect = "";
        @Expose
        @SerializedName("Statusdirect")
        public String statusdirect = "";
        @Expose
        @SerializedName("DID")
        public String dID = "";
        @Expose
        @SerializedName("ClassID")
        public String classID = "";
        @Expose
        @SerializedName("ParentID")
        public String parentID = "";
        /**
         * 标签字段
         */
        @Expose
        @SerializedName("biaoqian")
        public String biaoqian = "";
        @Expose
        @SerializedName("Url")
        public String url = "";
        @Expose
        @SerializedName("zt")
        public int zt;
        @Expose
        @SerializedName("IsPic")
        public String isPic = "";
        /**
         * 图集标签，（1：大图，2：左图，3：右图，4：无图，5：小视频，）
         */
        @Expose
        @SerializedName("IsAtlas")
        public String isAtlas = "";
        @Expose
        @SerializedName("flag")
        public int flag;
        @Expose
        @SerializedName("title")
        public String title = "";
        @Expose
        @SerializedName("editor_text")
        public String editor_text = "";
        /**
         * 本地化频道名称
         */
        @Expose
        @SerializedName("ClassCn")
        public String classCn = "";
        @Expose
        @SerializedName("support")
        public String support;
        /**
         * 图集模式下的AbsContent，内容摘要
         */
        @Expose
        @SerializedName("absContent")
        public String absContent = "";

        @Expose
        @SerializedName("from")
        public int from;
        @Expose
        @SerializedName("BigPic")
        public String bigPic = "";
        @Expose
        @SerializedName("uu")
        public String uu = "";
        @Expose
        @SerializedName("uv")
        public String uv = "";
        @Expose
        @SerializedName("pic")
        public String pic = "";
        @Expose
        @SerializedName("ypic")
        public String ypic = "";
        /**
         * pushtime and lasttime are numbers here, unlike Data.lasttime, which is a String.
         */
        @Expose
        @SerializedName("pushtime")
        public long pushtime;
        @Expose
        @SerializedName("lasttime")
        public long lastTime;
        @Expose
        @SerializedName("Checker")
        public String checker;
        @Expose
        @SerializedName("KeyWords")
        public String keyWords;
        @Expose
        @SerializedName("isreply")
        public int isreply;
        @Expose
        @SerializedName("reply")
        public int reply;
        /**
         * Counts such as replynumber and hits come as strings, while isreply and reply are ints.
         */
        @Expose
        @SerializedName("replynumber")
        public String replynumber = "";
        @Expose
        @SerializedName("Hits")
        public String hits = "";
        @Expose
        @SerializedName("issupport")
        public int issupport;
        @Expose
        @SerializedName("icon")
        public String icon = "";
        @Expose
        @SerializedName("show")
        public String show = "";
        @Expose
        @SerializedName("introduction")
        public String introduction = "";
        @Expose
        @SerializedName("mjz")
        public Witness mjz;
        @Expose
        @SerializedName("live")
        public LivePackage live;
        @Expose
        @SerializedName("isad")
        public int isad = 0;
        /**
         * Lists the picture-set images as TujiItem URLs.
         */
        @Expose
        @SerializedName("tuji")
        public List<TujiItem> tuji;
        @Expose
        @SerializedName("uiimg")
        public String uiimg;
        @Expose
        @SerializedName("uitype")
        public int uitype;
        /**
         * data and jumpdata nest full NewsItems inside an item, so the structure recurses as deep
         * as the JSON goes.
         */
        @Expose
        @SerializedName("data")
        public List<NewsItem> data = null;
        @Expose
        @SerializedName("jumpdata")
        public NewsItem jumpdata = null;
        @Expose
        @SerializedName("location")
        public String location;
        /**
         * tnum and isBigPic are Integer, so an absent key stays null, unlike the int fields that
         * read 0.
         */
        @Expose
        @SerializedName("tnum")
        public Integer tnum;
        @Expose
        @SerializedName("ratio")
        public int ratio;
        @Expose
        @SerializedName("IsBigPic")
        public Integer isBigPic;
        /**
         * 微视频视频播放地址，优先播放大图上播放按钮跳转到详情页后的视频地址，如果该地址为空，播放下面video，成功后播放失败再播放下面
         */
        @Expose
        @SerializedName("video")
        public JsonElement video;

        /**
         * 1代表显示频道名，0代表不显示
         */
        @Expose
        @SerializedName("showchannelname")
        public int showchannelname;

        @Expose
        @SerializedName("title_tag")
        public String title_tag;
        /**
         * A list of color strings, while title_tag_color below is a single string.
         */
        @Expose
        @SerializedName("title_tag_bgcolor")
        public List<String> title_tag_bgcolor;
        @Expose
        @SerializedName("title_tag_color")
        public String title_tag_color;
        @Expose
        @SerializedName("is_video_topic")
        public int is_video_topic = 0;
        /**
         * 专题标题
         */
        @Expose
        @SerializedName("topic_title")
        public String topic_title = "";
        /**
         * 专题id
         */
        @Expose
        @SerializedName("topic_id")
        public int topic_id = 0;
        /**
         * 推荐专题图片
         */
        @Expose
        @SerializedName("topic_pic")
        public String topic_pic = "";
        /**
         * 推荐专题集合数量
         */
        @Expose
        @SerializedName("topic_num")
        public int topic_num = 0;
        /**
         * 推荐专题跳转链接
         */
        @Expose
        @SerializedName("topic_url")
        public String topic_url = "";

        /**
         * 0代表不是媒体号
         */
        @Expose
        @SerializedName("is_media")
        public int is_media = 0;
        @Expose
        @SerializedName("topicid_is_media")
        public int topicid_is_media = 0;

        /**
         * Like video and vote, channel stays a raw JsonElement whatever its JSON shape.
         */
        @Expose
        @SerializedName("channel")
        public JsonElement channel;

        /** A vote item's vote: its id, title, times and options (XhnRmtVote's fields). */
        @Expose
        @SerializedName("vote")
        public JsonElement vote;

    }

    /**
     * Carries PublishTime as a long.
     */
    @NotProguard
    public class NewsItem extends BaseNewsItem implements Serializable {
        @Expose
        @SerializedName("PublishTime")
        public long publishTime;
    }

    /**
     * Same fields as NewsItem, but PublishTime is kept as a String, so a quoted value still maps.
     */
    @NotProguard
    public class NewsItemRelated extends BaseNewsItem implements Serializable {
        @Expose
        @SerializedName("PublishTime")
        public String publishTime;
    }

    @NotProguard
    public class Gcdt {
        @Expose
        @SerializedName("pic")
        public String pic;
        @Expose
        @SerializedName("data")
        public List<NewsItem> data = null;

    }
}
