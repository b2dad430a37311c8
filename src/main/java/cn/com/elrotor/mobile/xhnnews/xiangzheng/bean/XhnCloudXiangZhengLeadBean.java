/*
 * Holds a list of XhnCloud_XZ_leader and converts it into XZ_leader objects for code that works
 * with that type. getLeaderData builds a fresh list of new objects on each call, so changes to the
 * returned leaders do not reach data.
 */
package cn.com.elrotor.mobile.xhnnews.xiangzheng.bean;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.mobile.common.db.tables.XZ_leader;
import cn.com.elrotor.mobile.common.db.tables.XhnCloud_XZ_leader;
import cn.com.elrotor.mobile.common.utils.NotProguard;

import java.util.ArrayList;
import java.util.List;

@NotProguard
public class XhnCloudXiangZhengLeadBean extends BaseBean {

    /**
     * Starts as an empty list, so getLeaderData returns an empty list when nothing has been set.
     */
    private List<XhnCloud_XZ_leader> data = new ArrayList<>();

    /**
     * Delegates to BaseBean's constructor that takes another bean; data keeps its empty default.
     */
    public XhnCloudXiangZhengLeadBean(BaseBean another) {
        super(another);
    }


    public List<XZ_leader> getLeaderData() {
        List<XZ_leader> dataList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            XZ_leader leader = new XZ_leader();
            leader.setAbsContent(data.get(i).getAbsContent());
            leader.setClassID(data.get(i).getClassID());
            leader.setDid(data.get(i).getDid());
            leader.setId(data.get(i).getId());
            leader.setKeyWords(data.get(i).getKeyWords());
            leader.setNewsList(data.get(i).getNewsList());
            leader.setPicUrl(data.get(i).getPicUrl());
            leader.setRelated(data.get(i).getRelated());
            leader.setRelatedString(data.get(i).getRelatedString());
            // The title is filled from the keywords, so title and keyWords hold the same text on
            // every converted leader.
            leader.setTitle(data.get(i).getKeyWords());
            leader.setClass_status(data.get(i).getClass_status());
            leader.setShow_resume(data.get(i).getShow_resume());
            leader.leaderId = data.get(i).leaderId;
            dataList.add(leader);
        }
        return dataList;
    }


    public List<XhnCloud_XZ_leader> getData() {
        return data;
    }

    public void setData(List<XhnCloud_XZ_leader> data) {
        this.data = data;
    }
}
