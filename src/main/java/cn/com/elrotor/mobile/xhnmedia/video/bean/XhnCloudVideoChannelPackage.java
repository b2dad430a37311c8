/*
 * Maps the JSON field "data" onto list through Moshi's @Json name; statecode and message come from
 * BaseBean.
 */
package cn.com.elrotor.mobile.xhnmedia.video.bean;

import com.squareup.moshi.Json;

import java.util.List;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.mobile.xhnmedia.video.table.VideoChannel;

/** The video channels (the answer's data). */
public class XhnCloudVideoChannelPackage extends BaseBean {
    @Json(name = "data")
    public List<VideoChannel> list;
}
