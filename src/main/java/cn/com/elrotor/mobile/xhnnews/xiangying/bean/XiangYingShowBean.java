/*
 * Gson model of a paged XiangYing show list response. An envelope with status code, message and
 * request time wraps a payload holding the total, page count, last timestamp and item list. Each
 * XYShowValue carries display fields, with counts, IDs, timestamps and the IsAtlas code kept as
 * strings, plus optional gallery images and raw video JSON. XYShowRvAdapter binds these items and
 * writes raised view counts back through setVhits, and getRouter turns an item into a BaseRouter
 * for opening it.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.bean;

import cn.com.elrotor.mobile.base.customview.BaseRouter;
import cn.com.elrotor.mobile.common.utils.NotProguard;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@NotProguard
public class XiangYingShowBean {

    /**
     * state_code : 1
     * message :
     * request_time : 2018/8/23 13:43:23
     */

    @SerializedName("state_code")
    public int stateCode;
    /**
     * Has no SerializedName, so under Gson's default naming it maps the JSON key "data". The
     * payload's own list also sits under "data", one level down.
     */
    public XYShowDataBean data;
    @SerializedName("message")
    public String message;
    @SerializedName("request_time")
    public String requestTime;

    @NotProguard
    public static class XYShowDataBean {
        /**
         * total : 990
         * totalpages : 2
         * lasttime : 1535006620
         */

        private String total;            // 总数据量
        /**
         * totalpages is an int, while total and lasttime are strings. Gson's string adapter also
         * fills a string field from a JSON number.
         */
        private int totalpages;          // 总页数
        /**
         * Gson builds this class through its no-arg constructor, so lasttime stays "" when the key
         * is absent, while total stays null. An explicit JSON null still overwrites it.
         */
        private String lasttime = "";        // 时间戳
        /**
         * Filled by Gson, and null when the key is absent.
         */
        public List<XYShowValue> data;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public int getTotalpages() {
            return totalpages;
        }

        public void setTotalpages(int totalpages) {
            this.totalpages = totalpages;
        }

        public String getLasttime() {
            return lasttime;
        }

        public void setLasttime(String lasttime) {
            this.lasttime = lasttime;
        }

        /**
         * One list entry. No field has a SerializedName, so Gson matches JSON keys to field names
         * exactly, case included, such as "ID", "Title", "IsAtlas" and "vhits". Counts such as
         * support and vhits are strings; XYShowRvAdapter shows them as text and hides a view count
         * of "0".
         */
        @NotProguard
        public static class XYShowValue {
            /**
             * ID : 93702570
             * Title : 这是一条无标题的测试新闻
             * PicUrl :
             * add : 8月23日星期四 08:57
             * support : 0
             * ClassCn : 照鉴论
             * PublishTime : 1535006234
             * IsAtlas : 0
             * vhits : 0
             * ClassID : 2776
             */

            private String ID;
            private String Title;
            private String PicUrl;
            private String Url;
            private String add;
            private String avator;
            private String support;
            /**
             * XYShowRvAdapter.incrementViews replaces this through setVhits with the raised count,
             * so the list data keeps views counted on screen.
             */
            private String vhits;
            private String ClassID;
            private String ClassCn;
            private String PublishTime;          // 时间戳
            /**
             * Parsed with Integer.parseInt both in getRouter and when a row is bound. The adapter
             * shows the video marker when the value is 14.
             */
            private String IsAtlas;              // 是否是图集

            //视频的宽高
            private int height;
            private int width;
            private int tnum;
            private List<XYShowTujiBean> tuji;   // 更多图片

            //是否开启评论标志位
            private boolean isOpenPl;

            //视频
            private JsonElement video;

            /**
             * The video field is a raw JsonElement, so Gson accepts any JSON shape there, whether
             * object, array, string or null, and callers must inspect it themselves.
             */
            public JsonElement getVideo() {
                return video;
            }

            public void setVideo(JsonElement video) {
                this.video = video;
            }


            /**
             * Gson fills the field from the key "isOpenPl" by reflection, so the setter's name
             * setOpenPl plays no part in parsing.
             */
            public boolean isOpenPl() {
                return isOpenPl;
            }

            public void setOpenPl(boolean openPl) {
                isOpenPl = openPl;
            }

            public int getTnum() {
                return tnum;
            }

            public void setTnum(int tnum) {
                this.tnum = tnum;
            }

            public List<XYShowTujiBean> getTuji() {
                return tuji;
            }

            public void setTuji(List<XYShowTujiBean> tuji) {
                this.tuji = tuji;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getPicUrl() {
                return PicUrl;
            }

            public void setPicUrl(String PicUrl) {
                this.PicUrl = PicUrl;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public String getAdd() {
                return add;
            }

            public void setAdd(String add) {
                this.add = add;
            }

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public String getSupport() {
                return support;
            }

            public void setSupport(String support) {
                this.support = support;
            }

            public String getVhits() {
                return vhits;
            }

            public void setVhits(String vhits) {
                this.vhits = vhits;
            }

            public String getClassID() {
                return ClassID;
            }

            public void setClassID(String ClassID) {
                this.ClassID = ClassID;
            }

            public String getClassCn() {
                return ClassCn;
            }

            public void setClassCn(String ClassCn) {
                this.ClassCn = ClassCn;
            }

            public String getPublishTime() {
                return PublishTime;
            }

            public void setPublishTime(String PublishTime) {
                this.PublishTime = PublishTime;
            }

            public String getIsAtlas() {
                return IsAtlas;
            }

            public void setIsAtlas(String IsAtlas) {
                this.IsAtlas = IsAtlas;
            }

            /**
             * One entry of the tuji list, also filled by field name, so its keys are "ID",
             * "ImageUrl", "Title", "Content" and "ImagePic".
             */
            @NotProguard
            public static class XYShowTujiBean {
                private String ID;
                private String ImageUrl;
                private String Title;
                private String Content;
                private String ImagePic;

                public String getID() {
                    return ID;
                }

                public void setID(String id) {
                    this.ID = id;
                }

                public String getImageUrl() {
                    return ImageUrl;
                }

                public void setImageUrl(String ImageUrl) {
                    this.ImageUrl = ImageUrl;
                }

                public String getTitle() {
                    return Title;
                }

                public void setTitle(String Title) {
                    this.Title = Title;
                }

                public String getContent() {
                    return Content;
                }

                public void setContent(String content) {
                    this.Content = content;
                }

                public String getImagePic() {
                    return ImagePic;
                }

                public void setImagePic(String ImagePic) {
                    this.ImagePic = ImagePic;
                }

            }

            /**
             * Copies the item into a BaseRouter with isAtlas parsed from IsAtlas, so "2" gives 2,
             * and a null or non-integer value throws NumberFormatException. columnId is the fixed
             * "xhn_2736", as in XY_home_head, and isOpenPl carries the comment-enabled flag.
             */
            public BaseRouter getRouter() {
                BaseRouter baseRouter = new BaseRouter();
                baseRouter.isAtlas = Integer.parseInt(getIsAtlas());
                baseRouter.newsId = this.getID();
                baseRouter.classId = this.getClassID();
                baseRouter.title = this.getTitle();
                baseRouter.url = this.getUrl();
                baseRouter.smallPicUrl = this.getPicUrl();
                baseRouter.isOpenPl = this.isOpenPl();
                baseRouter.columnId = "xhn_2736";
                return baseRouter;
            }
        }
    }

}
