/*
 * Shows a RecyclerView list of settings rows, each driven by a Setting_item whose flags decide
 * which of the title, cache text, arrow, check view and switch appear. onCreateViewHolder inflates
 * setting_item, and ViewHolder looks up its views once. onBindViewHolder then applies one item's
 * flags and listeners to a possibly recycled holder, setting each view's visibility every time so
 * no state carries over from the row it showed before.
 */
package cn.com.elrotor.loginutil.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.mobile.common.utils.NotProguard;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * to that list appear here after a notify call.
     */
    public List<Setting_item> items = new ArrayList<>();
    public Context context;

    public SettingAdapter(Context mContext, List<Setting_item> items) {
        this.context = mContext;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.setting_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int postion) {
        Setting_item item = items.get(postion);
        holder.getTitleView(holder).setText(item.title);
        // A null or empty cache string hides the cache text.
        if (!TextUtils.isEmpty(item.cache)) {
            holder.getCacheView(holder).setText(item.cache);
            holder.getCacheView(holder).setVisibility(View.VISIBLE);
        } else {
            holder.getCacheView(holder).setVisibility(View.GONE);
        }
        if (item.isShowArrow) {
            holder.getArrowView(holder).setVisibility(View.VISIBLE);
        } else {
            holder.getArrowView(holder).setVisibility(View.GONE);
        }
        if (item.isShowSwitchBtn) {
            holder.getSwitchButton(holder).setVisibility(View.VISIBLE);
            // The row click and the old switch listener are cleared before setChecked. This stops
            // a reused holder from firing the previous row's listener with this row's state; the
            // item's own listener is attached afterward.
            holder.itemView.setOnClickListener(null);
            holder.getSwitchButton(holder).setOnCheckedChangeListener(null);
            holder.getSwitchButton(holder).setChecked(item.switchBtnStates);
            holder.getSwitchButton(holder).setOnCheckedChangeListener(item.onCheckedChangeListener);
        } else {
            holder.getSwitchButton(holder).setVisibility(View.GONE);
            holder.itemView.setOnClickListener(item.onClickListener);
        }
        // This runs after the switch branch, so when both flags are set the row's click listener
        // ends up as item.onClickListener. The check view's final visibility follows
        // checkBoxStates: shown when true, hidden when false.
        if (item.isShowAutoPlayCheck) {
            holder.getCheckBoxView(holder).setVisibility(View.VISIBLE);
            holder.getCheckBoxView(holder).setVisibility(item.checkBoxStates ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(item.onClickListener);
        } else {
            holder.getCheckBoxView(holder).setVisibility(View.GONE);
        }

        //是否显示Item下方分割线
        holder.getUnderView(holder).setVisibility(item.isShowUnderView ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView cacheView;
        public ImageView arrowView;
        public ImageView checkBoxView;
        public SwitchButton switchButton;
        public View underView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.setting_item_title);
            cacheView = itemView.findViewById(R.id.setting_item_cache);
            arrowView = itemView.findViewById(R.id.im_right_arrow);
            checkBoxView = itemView.findViewById(R.id.item_checkbox);
            switchButton = itemView.findViewById(R.id.push_switch_btn);
            underView = itemView.findViewById(R.id.under_view);
        }

        /**
         * These static accessors take the holder explicitly; a call such as
         * holder.getTitleView(holder) just returns that holder's field.
         */
        public static TextView getTitleView(ViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getCacheView(ViewHolder holder) {
            return holder.cacheView;
        }

        public static ImageView getArrowView(ViewHolder holder) {
            return holder.arrowView;
        }

        public static ImageView getCheckBoxView(ViewHolder holder) {
            return holder.checkBoxView;
        }

        public static SwitchButton getSwitchButton(ViewHolder holder) {
            return holder.switchButton;
        }

        public static View getUnderView(ViewHolder holder) {
            return holder.underView;
        }
    }

    /**
     * 设置每一项的实体类
     */
    @NotProguard
    public static class Setting_item {
        //标题文字与缓存大小文字
        public String title, cache;
        //是否显示右箭头
        public boolean isShowArrow = false;
        //是否显示自动播放选择框
        public boolean isShowAutoPlayCheck = false;
        //自动播放选择框是否选中
        public boolean checkBoxStates = false;
        //是否显示开关按钮
        public boolean isShowSwitchBtn = false;
        /**
         * Checked state applied to the switch on bind; it is read only when isShowSwitchBtn is
         * true.
         */
        public boolean switchBtnStates = false;
        //是否显示部分item下的分割线
        public boolean isShowUnderView = false;
        //item的点击事件
        public View.OnClickListener onClickListener = null;
        //开关状态变化监听
        public CompoundButton.OnCheckedChangeListener onCheckedChangeListener = null;
    }

}
