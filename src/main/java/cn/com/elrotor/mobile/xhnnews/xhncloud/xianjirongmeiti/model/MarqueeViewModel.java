/*
 * Builds the marquee text for a WatchTvListBean entry: the title, a line break, then the start
 * time and a fixed suffix.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.model;

import android.text.TextUtils;

import cn.com.elrotor.mobile.common.utils.DateUtil;
import cn.com.elrotor.mobile.common.views.marqueeview.IMarqueeItem;
import cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti.bean.WatchTvListBean;

public class MarqueeViewModel implements IMarqueeItem {
	public MarqueeViewModel(WatchTvListBean watchTv){
		this.watchTv = watchTv;
	}
	
	public WatchTvListBean watchTv;
	@Override
	public CharSequence getMarqueeText() {
		// When livestarts is non-empty, it is parsed as a long and formatted by DateUtil, and
		// non-numeric text throws NumberFormatException. Otherwise livestartime is shown as given.
		if (!TextUtils.isEmpty(watchTv.getLivestarts())) {
			return watchTv.getTitle()+"\n"+DateUtil.formatTime(Long.parseLong(watchTv.getLivestarts()))+" 开始";
		} else {
			return watchTv.getTitle()+"\n"+watchTv.getLivestartime()+" 开始";
		}
		
	}
}
