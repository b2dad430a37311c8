package cn.com.elrotor.loginutil.activity.xhn.views.models;

import android.view.View;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/** A tile of the personal centre's grids: title, icon (URL), label and what a tap does. */
public class FunctionModel extends BaseViewModel {
    public String title;
    public String icon;
    public String url;
    public String label;
    public View.OnClickListener clickListener;
}
