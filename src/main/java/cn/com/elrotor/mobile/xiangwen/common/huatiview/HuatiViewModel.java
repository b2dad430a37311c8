/*
 * Bound fields for a HuatiView item; content starts as an empty SpannableString so it is not null
 * before data is assigned.
 */
package cn.com.elrotor.mobile.xiangwen.common.huatiview;

import android.text.SpannableString;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

public class HuatiViewModel  extends BaseViewModel {
    public String title;
    public int count;
    public SpannableString content = new SpannableString("");
}
