package cn.com.elrotor.mobile.xhnnews.detail.bean;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.mobile.common.utils.NotProguard;

import com.google.gson.JsonElement;

/**
 * Response wrapper for a news detail request. Status fields live in BaseBean and the article
 * itself is in data. The list-like parts stay raw JsonElement so callers can parse them later.
 */
@NotProguard
public class NewsDetailPackage extends BaseBean {

    /**
     * JsonElement lets Gson accept any JSON shape here (object, array, string or null) without
     * failing the whole response.
     */
    public JsonElement comment; //评论
    public JsonElement adimg;
    public JsonElement pushlist;
    public JsonElement related;
    public JsonElement huati;
    public DataBean data;

    /**
     * Copies status from another BaseBean, for example to pass an error on. data stays null, so
     * readers must null-check it.
     */
    public NewsDetailPackage(BaseBean baseBean) {
        super(baseBean);
    }

    /**
     * Builds a status-only result. data is left null.
     */
    public NewsDetailPackage(int voc_code, int totalNumber, String msg) {
        super(voc_code, totalNumber, msg);
    }


    //数据信息
    @NotProguard
    public static class DataBean {
        public String Url;       //a  新闻地址（图片新闻,视频新闻的Url为内容页面，而且不能使用webview显示用作分享使用。）
        public String content_text;
        public String editor_text;
        public String title;   //a  新闻标题
        public String Content;   //a  新闻具体内容
        public JsonElement IMG; //a  新闻的图片

        public String absContent;
        public String ID;   //a  新闻ID
        public String ParentID;   //a  所属ID
        public String ParentName;   //a  所属的名字
        public int isStore;   //a  是否被关注（0/1）
        public String ClassID;   //a  新闻分类编号
        public String ClassCn;   //a  所属频道，文字描述
        public String Author;   //a  新闻作者
        public String Editor;   //a  新闻编辑
        public String Source;   //a  新闻来源
        /**
         * Holds seconds, not milliseconds, so multiply by 1000 before using it with
         * java.util.Date.
         */
        public int PublishTime; //a  新闻发布时间(日期转时间戳，精确到秒)
        public int ClassStore;   //a  是否推送给订阅者(0,不推送,1默认推送,2分钟/单机推送)
        public String IsPic;
        public int Hits;   //a  点击量
        public String pic;   //a 焦点图(或说明)
        public String desc;   //a 描述
        public int IsAtlas;//图集
        public int isreply;//评论

        public JsonElement related;//相关阅读的集合
        public JsonElement video;//视频
        public JsonElement adimg;  //广告图片
        public JsonElement audio; //音频
        public JsonElement tuji;    //相关图集
        public JsonElement contentvideo;  //正文视频

        public String tnum; //tnum 推出数量
        public JsonElement pushlist;        //以下是 推出新闻的数组和相关阅读一样
        public JsonElement huati;           //以下是 话题

        public String share_img;
        public String share_desc;//分享字段

        public int support;
        public String supportstr;
        public int issupport;

        public int reply;
        public String replynumber;
        public String tuji_info;
        public int zt;        //采访,评审（独有）

        public int css_type;
        public String icon_like;
        public String icon_liked;
        public int flag;
        public int isindex;
        public JsonElement comment;
        public int is_media;       //1: a 新湖南号 account's article
        public JsonElement media;  //the account: id, name, avatar
    }
}
