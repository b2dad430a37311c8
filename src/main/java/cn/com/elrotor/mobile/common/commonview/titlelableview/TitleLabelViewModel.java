/*
 * Holds what TitleLabelView shows: a title and two flags that default to false. The two-argument
 * constructor leaves showPadding false.
 */
package cn.com.elrotor.mobile.common.commonview.titlelableview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

public class TitleLabelViewModel extends BaseViewModel {
    public String title;
    public boolean showLabel = false;
    public boolean showPadding = false;

    public TitleLabelViewModel() {

    }

    public TitleLabelViewModel(String title,boolean showLabel) {
        this(title, showLabel,false);
    }

    public TitleLabelViewModel(String title,boolean showLabel,boolean showPaddig) {
        this.title = title;
        this.showLabel = showLabel;
        this.showPadding = showPaddig;
    }
}
