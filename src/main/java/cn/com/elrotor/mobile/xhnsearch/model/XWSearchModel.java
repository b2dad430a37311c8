/*
 * Runs a Xiangwen keyword search and converts each result Value into an XW_list that the caller's
 * observer receives. Successful responses are mapped field by field, and failures are passed
 * straight through. The model keeps no state between calls.
 */
package cn.com.elrotor.mobile.xhnsearch.model;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.common.beans.xiangwen.XW_list;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.xhnsearch.api.SearchApi;
import cn.com.elrotor.mobile.xhnsearch.api.beans.XWSearchResultBean;

import java.util.ArrayList;
import java.util.List;

public class XWSearchModel extends BaseModel {


    /**
     * The listener gets a List of XW_list with noMore always false, or the ResponseThrowable on
     * failure; a null listener gets nothing.
     */
    public void search(int i, String string, MvvmNetworkObserver listener) {
        SearchApi.searchXiangwen(i, string, new BaseObserver<>(null, new MvvmNetworkObserver<XWSearchResultBean>() {
            @Override
            public void onSuccess(XWSearchResultBean xwSearchResultBean, boolean noMore) {
                if (xwSearchResultBean != null
                        && xwSearchResultBean.statecode == 1) {
                    // The list is built in the same order as the response list, one entry per
                    // Value.
                    List<XW_list> xwList = new ArrayList<>();
                    for (XWSearchResultBean.Value value : xwSearchResultBean.list) {
                        XW_list xw_list = new XW_list();
                        xw_list.setId(value.id);
                        xw_list.setTitle(value.title);
                        xw_list.setUrl(value.url);
                        xw_list.setContent(value.content);
                        xw_list.setStatus(value.status);
                        xw_list.setCreateTime(value.createTime);
                        // The share URL takes the same value as the item URL, because the response
                        // supplies only one url per Value.
                        xw_list.setShareUrl(value.url);
                        // 图片地址以逗号拼接
                        String imageUrl = "";
                        // Joins the image URLs with commas and no trailing separator: images with
                        // urls a, b and c give "a,b,c", and a single image gives just its url. A
                        // null or empty image list leaves the string as "".
                        if (value.images!=null&&value.images.size()>0){
                            for (int i = 0; i < value.images.size(); i++) {
                                imageUrl+=value.images.get(i).url;
                                if (i<value.images.size()-1){
                                    imageUrl+=",";
                                }
                            }
                        }
                        xw_list.setImages(imageUrl);
                        xw_list.setReply(value.reply);
                        xw_list.setDepartment(value.department);
                        xw_list.setCommentCount(value.commentCount);
                        xw_list.setUserName(value.userName);
                        xwList.add(xw_list);
                    }


                    if (listener != null) {
                        listener.onSuccess(xwList, false);
                    }
                }
            }

            @Override
            public void onFailure(ResponseThrowable throwable) {
                if (listener != null) {
                    listener.onFailure(throwable);
                }
            }
        }));
    }

}
