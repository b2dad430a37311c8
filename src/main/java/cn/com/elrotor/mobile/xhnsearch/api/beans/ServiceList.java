/*
 * Its public data field holds the services, one ServiceData each.
 */
package cn.com.elrotor.mobile.xhnsearch.api.beans;

import java.util.List;

import cn.com.elrotor.composebase.beans.BaseBean;

/**
 * The recommended services answer.
 */
public class ServiceList extends BaseBean {
    public List<ServiceData> data;
}
