/*
 * Binds XiangYing show items into list rows: title, view count, like count and icon, video marker
 * and picture. The title size follows the app-wide text size offset. The constructor ties a
 * lifecycle-aware observer of that offset to a full refresh, so each change rebinds every row and
 * convert reapplies the size. incrementViews and markZanned update a row already on screen without
 * a rebind, and only incrementViews also writes its new value back into the item.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.common.views.marqueeview.Utils;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.xiangying.bean.XiangYingShowBean;
import cn.com.elrotor.mobile.xhnnews.xiangying.model.XiangYingShowMode;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class XYShowRvAdapter extends BaseQuickAdapter<XiangYingShowBean.XYShowDataBean.XYShowValue, BaseViewHolder> {

    public XYShowRvAdapter(int layoutResId, List<XiangYingShowBean.XYShowDataBean.XYShowValue> data, LifecycleOwner lifecycleOwner) {
        super(layoutResId, data);
        // LiveData removes this observer when lifecycleOwner is destroyed. It calls
        // notifyDataSetChanged for each delivered value, including the current value handed over
        // when the owner becomes active.
        BaseApplication.sTextSizeProgress.observe(lifecycleOwner, new Observer<Float>() {
            @Override
            public void onChanged(Float aFloat) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Rebinds all rows on any property change of an Observable this callback is registered with.
     */
    public Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            notifyDataSetChanged();
        }
    };

    @Override
    protected void convert(BaseViewHolder helper, XiangYingShowBean.XYShowDataBean.XYShowValue item) {
        helper.setText(R.id.xiangying_show_item_title, item.getTitle());
        // IsAtlas arrives as a string and must hold an integer, since null or non-numeric text
        // throws here.
        int atlas = Integer.parseInt(item.getIsAtlas());

        // In this BaseViewHolder, setGone(id, true) makes the view visible and false sets it to
        // GONE, so the divider and the bottom block are shown for every row.
        helper.setGone(R.id.xiangying_show_item_bottom_divider, true);
        //底部内容
        helper.setGone(R.id.xiangying_show_item_bottom, true);
        //点击量
        if (!TextUtils.isEmpty(item.getVhits()) && !item.getVhits().equals("0")) {
            helper.setText(R.id.xiangying_show_item_views, item.getVhits());
            helper.setGone(R.id.ll_xiangying_show_item_views, true);
        } else {
            helper.setGone(R.id.ll_xiangying_show_item_views, false);
        }
        //赞
        helper.setText(R.id.xiangying_show_item_zan, item.getSupport());

        if (XiangYingShowMode.INSTANCE.isZanned(mContext, item.getID())) {
            helper.setImageResource(R.id.xiangying_show_item_zan_img, R.mipmap.icon_xw_zan_focus);
        } else {
            helper.setImageResource(R.id.xiangying_show_item_zan_img, R.mipmap.icon_xw_zan_normal);
        }

        //视频标识
        helper.setGone(R.id.iv_video_play, atlas == 14 ? true : false);
        // Taps on the like area go to the adapter's item-child click listener, not the row click.
        helper.addOnClickListener(R.id.xiangying_show_item_zan_ll);

        //内容正文字体大小
        TextView text =  helper.getView(R.id.xiangying_show_item_title);
        float fontSize =BaseApplication.INSTANCE.getResources().getDimension(R.dimen.x14);
        // The size is the x14 dimension in pixels plus the progress offset, converted to sp. For
        // example, 42 px plus 6 gives 48 px before conversion. The LiveData must already hold a
        // value, because a null Float fails when unboxed.
        text.setTextSize(Utils.px2sp(BaseApplication.INSTANCE,fontSize+BaseApplication.sTextSizeProgress.getValue()));


        //图片
        CommonTools.loadImage(mContext, item.getPicUrl(), (ImageView) helper.getView(R.id.xiangying_show_item_iv), R.drawable.default_pic, cn.com.elrotor.mobile.common.R.drawable.default_pic);
    }

    /**
     * 更新阅读量
     *
     * @param position
     * @param pvStr
     * @param convertView
     */
    @SuppressLint("WrongConstant")
    public void incrementViews(int position, String pvStr, View convertView) {
        View view = convertView;
        boolean pvCondition = Tools.isNumber(pvStr);
        BaseViewHolder holder = new BaseViewHolder(view);
        RelativeLayout vg_bottom = view.findViewById(R.id.xiangying_show_item_bottom);//底部layout

        // The count rises only when Tools.isNumber accepts pvStr and the bottom block is visible,
        // and convert always shows that block. For example, "41" becomes "42". It is stored on the
        // item at position so later rebinds keep it, and it is written to the row's view-count
        // text.
        if (pvCondition && vg_bottom.getVisibility() == View.VISIBLE) {
            Long pvAdd = Long.valueOf(pvStr);
            pvAdd = pvAdd + 1;
            pvStr = String.valueOf(pvAdd);
            mData.get(position).setVhits(pvStr);
            holder.setText(R.id.xiangying_show_item_views, pvStr);
        }
    }

    /**
     * 标记点赞
     *
     * @param zanStr
     * @param convertView
     */
    public void markZanned(String zanStr, View convertView) {
        // Only the row's text and icon change, and the item's support value is left untouched. A
        // rebind therefore shows getSupport() again, with the icon chosen by
        // XiangYingShowMode.isZanned. An empty zanStr or a null view does nothing.
        if (!TextUtils.isEmpty(zanStr) && convertView != null) {
            BaseViewHolder holder = new BaseViewHolder(convertView);
            holder.setText(R.id.xiangying_show_item_zan, zanStr);
            holder.setImageResource(R.id.xiangying_show_item_zan_img, R.mipmap.icon_xw_zan_focus);
        }
    }
}
