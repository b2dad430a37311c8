/*
 * Shows header entries as ViewPager pages. Each page is inflated from a layout, filled with the
 * entry's title, abstract and picture, and added to the container, and the page view itself is the
 * key the pager tracks. A tap goes to onItemClick, which uses the entry's IsNews value to open a
 * XiangYing show, route with the entry's BaseRouter, or both. The list is held by reference, so
 * getCount follows any changes callers make to it.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.com.elrotor.mobile.common.router.IntentUtil;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XY_home_head;

import java.util.List;

public class XYBannerAdapter extends PagerAdapter {

    public List<XY_home_head> items;
    public Context context;
    public LayoutInflater inflater;

    public XYBannerAdapter(Context context, List<XY_home_head> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    /**
     * IsNews 0 opens the show for the entry's channel. IsNews 1 or 2 acts only when DID is
     * non-empty. It also opens the show when channel is set and not "0", then routes with
     * getRouter, so one tap can start both. Any other IsNews value does nothing.
     */
    private void onItemClick(XY_home_head item, View view) {
        if (item.getIsNews() == 0) {
            SPIInstance.getNewsService().openXiangYingShow(item.getChannel(), item.getTitle(), "");
        } else {
            if (item.getIsNews() == 1 || item.getIsNews() == 2) {
                if (!TextUtils.isEmpty(item.getDID())) {
                    if (!TextUtils.isEmpty(item.getChannel()) && !item.getChannel().equals("0")) {
                        SPIInstance.getNewsService().openXiangYingShow(item.getChannel(), item.getTitle(), "");
                    }
                    IntentUtil.startActivityByRouter(context, item.getRouter());
                }
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on each notifyDataSetChanged,
        // so edited entries get rebound.
        return PagerAdapter.POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.fragment_xiangying_header_item, container, false);
        TextView title = (TextView) view.findViewById(R.id.fragment_xiangying_banner_title);
        TextView content = (TextView) view.findViewById(R.id.fragment_xiangying_banner_content);
        ImageView pic = (ImageView) view.findViewById(R.id.head_main_img);
        XY_home_head item = items.get(position);
        title.setText(item.getTitle());
        content.setText(item.getAbsContent());
        CommonTools.loadImage(context, item.getPicUrl(), pic, R.drawable.default_pic, R.drawable.default_pic);
        // The listener captures the entry bound at this moment. A page rebuilt later captures
        // whatever entry is then at its position.
        view.setOnClickListener(view2 -> onItemClick(item, view2));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
