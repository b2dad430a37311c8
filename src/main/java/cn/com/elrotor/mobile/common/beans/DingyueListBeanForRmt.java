package cn.com.elrotor.mobile.common.beans;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.mobile.common.utils.NotProguard;

/** The RMT backend's column-list response: the column list wrapped in data. */
@NotProguard
public class DingyueListBeanForRmt extends BaseBean {
    public DingyueListBean data;
}
