package com.evnedor.wxhn.newslist.home.views.zhuanti.wenzhangdatu;

import cn.com.elrotor.mobile.common.utils.NotProguard;
import com.evnedor.wxhn.newslist.home.views.zhuanti.adapter.viewmodel.ZhuantiCardViewModel;
import cn.com.elrotor.mobile.base.customview.BaseRouter;

/** Topic card whose first article is a big header picture, the rest text rows (文章大图). */
@NotProguard
public class ZhuantiArticalBigPicViewModel extends ZhuantiCardViewModel {
    /** Title shown on the header picture (the first article's title). */
    public String picture_title;
    /** Opens the first article from the header picture. */
    public BaseRouter pictureRouter;
}
