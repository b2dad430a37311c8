package cn.com.elrotor.mobile.xhnnews.detail.bean;

import cn.com.elrotor.mobile.base.customview.BaseRouter;

/** One topic tag of a news item (the detail's huati JSON): its title and where it leads. */
public class Huati {
    public String title;
    public BaseRouter router;
}
