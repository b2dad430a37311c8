package cn.com.elrotor.mobile.xhnnews.detail.api;

import java.util.HashMap;

import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi;
import cn.com.elrotor.mobile.xhnnews.detail.bean.NewsDetailPackage;
import io.reactivex.Observer;

/** Loads a news detail from the cloud backend (news/getdetail). */
public final class JavaApiXhnCloudNewsDetail {
    private JavaApiXhnCloudNewsDetail() {
    }

    /** id is the news id; classid, zt (topic flag) and from are sent when given. */
    public static void loadNewsDetail(String id, String classId, String zt, Observer<NewsDetailPackage> observer, String from) {
        HashMap<String, String> params = ApixhncloudApi.getCommonParams();
        params.put("id", id == null ? "" : id);
        if (classId != null) params.put("classid", classId);
        if (zt != null) params.put("zt", zt);
        if (from != null) params.put("from", from);
        ApixhncloudApi.createService(XhnApiCloudNewsDetailApiInterface.class).getNewsDetail(params).subscribe(observer);
    }
}
