/*
 * Pages through LiveListViewModel entries, inflating one cover-image page per entry. Tapping a
 * page opens that entry's player page URL through the Umeng service. The list given to the
 * constructor is kept by reference rather than copied, so setData rewrites that same list. Because
 * getItemPosition reports POSITION_NONE, the pager treats every page as gone on a data change and
 * instantiates pages afresh.
 */
package cn.com.elrotor.mobile.xhnmedia.live.views.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.xhnmedia.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LivePagerAdapter extends PagerAdapter {

    public List<LiveListViewModel> liveList;
    public LayoutInflater inflater;
    public Context context;

    public LivePagerAdapter(Context context, List<LiveListViewModel> livies) {
        this.liveList = livies;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears and refills the existing list in place, so the list the caller passed to the
     * constructor changes too. This method does not call notifyDataSetChanged.
     */
    public void setData(List<LiveListViewModel> livies){
        liveList.clear();
        liveList.addAll(livies);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return liveList.size();
    }

    @Override
    public int getItemPosition(@NotNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // The object returned by instantiateItem is the inflated view itself, so plain equality
        // matches page to view.
        return arg0.equals(arg1);
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_live_pager_view, container, false);
        ImageView iv_icon = view.findViewById(R.id.live_cover);
        CommonTools.loadImage(context, liveList.get(position).getCover(), iv_icon, R.drawable.default_pic, R.drawable.default_pic);
        // The position is captured here but looked up in liveList only at click time, so the URL
        // comes from whatever entry sits at that index then.
        view.setOnClickListener(view1 -> openPlayerPage(position, view1));
        container.addView(view);
        return view;
    }

    private void openPlayerPage(int position, View view) {
        SPIInstance.getUmengService().openWebPage(
                (BaseApplication.INSTANCE),
                liveList.get(position).getPlayerPageUrl());
    }
}
