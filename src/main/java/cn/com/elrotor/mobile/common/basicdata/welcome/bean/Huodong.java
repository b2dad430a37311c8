/*
 * Holds three activity entries, small, big and full, each a HuodongBean of string fields with
 * plain accessors. HuodongBean.getRouter turns one entry into a BaseRouter carrying its ID,
 * ClassID, Url and IsAtlas.
 */
package cn.com.elrotor.mobile.common.basicdata.welcome.bean;

import cn.com.elrotor.mobile.base.customview.BaseRouter;
import cn.com.elrotor.mobile.common.utils.NotProguard;

@NotProguard
public class Huodong {

    private HuodongBean small;
    private HuodongBean big;
    private HuodongBean full;

    public HuodongBean getSmall() {
        return small;
    }

    public HuodongBean getBig() {
        return big;
    }

    public HuodongBean getFull() {
        return full;
    }

    public void setSmall(HuodongBean small) {
        this.small = small;
    }

    public void setBig(HuodongBean big) {
        this.big = big;
    }

    public void setFull(HuodongBean full) {
        this.full = full;
    }

    @NotProguard
    public static class HuodongBean {

        private String ID;
        private String isAlert;
        private String Url;
        private String ClassID;
        private String IsAtlas;
        private String pic;

        /**
         * Builds a new BaseRouter on each call. IsAtlas is parsed as an integer. A null or
         * non-numeric value throws NumberFormatException, which is caught and printed.
         * router.isAtlas then keeps its BaseRouter default while the other three fields are still
         * copied. Example: "1" gives 1, "abc" keeps the default. isAlert and pic are not carried
         * over.
         */
        public BaseRouter getRouter() {
            BaseRouter router = new BaseRouter();

            try {
                router.isAtlas = Integer.parseInt(IsAtlas);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            router.newsId = ID;
            router.classId = ClassID;
            router.url = Url;

            return router;
        }

        public String getID() {
            return ID;
        }

        public String getIsAlert() {
            return isAlert;
        }

        public String getUrl() {
            return Url;
        }

        public String getClassID() {
            return ClassID;
        }

        public String getIsAtlas() {
            return IsAtlas;
        }

        public String getPic() {
            return pic;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setIsAlert(String isAlert) {
            this.isAlert = isAlert;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public void setClassID(String ClassID) {
            this.ClassID = ClassID;
        }

        public void setIsAtlas(String IsAtlas) {
            this.IsAtlas = IsAtlas;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

}
