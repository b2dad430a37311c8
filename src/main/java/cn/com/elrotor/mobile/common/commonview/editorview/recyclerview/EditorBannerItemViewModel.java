package cn.com.elrotor.mobile.common.commonview.editorview.recyclerview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

/** One picture item of an editor (编辑推荐) banner or of a topic's related news. */
public class EditorBannerItemViewModel extends BaseViewModel {
    public String title;
    public String ypic;
    public String newsId;
    public String className;
    public String tag;
    public String location;
    public String replyNumber;
    public long publishTime;
}
