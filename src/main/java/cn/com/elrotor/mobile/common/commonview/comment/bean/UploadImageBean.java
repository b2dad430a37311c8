package cn.com.elrotor.mobile.common.commonview.comment.bean;

import com.google.gson.JsonElement;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.mobile.common.utils.NotProguard;

/** The answer to a comment picture upload (upload2): data.imgPath is the stored picture's URL. */
@NotProguard
public class UploadImageBean extends BaseBean {
    public JsonElement data;
}
