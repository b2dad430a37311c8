package cn.com.elrotor.mobile.xhnmedia.live.bean;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveListViewModel;

/** A page of live broadcasts: data.data holds them. */
public class VideoLivingBean {
    public int statecode;
    public String message;
    public Data data;

    public static class Data {
        public List<LiveListViewModel> data = new ArrayList<>();
    }
}
