package cn.com.elrotor.mobile.common.db.tables;

import cn.com.elrotor.mobile.base.customview.BaseRouter;

/**
 * A banner slide of a topic page (ZhuantiBannerView): its picture, title and what it opens.
 */
public class Zhuanti_banner {
    public String pic;
    public String title;
    public BaseRouter router;
}
