/*
 * Binds video items of a compilation list into rows showing duration, title and cover, and
 * highlights the row at selectedPosition with a lighter background.
 */
package com.evnedor.wxhn.newslist.willremove.wenzheng;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.utils.CommonTools;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel;

import java.util.List;

/**
 * 合集
 */
public class BenCompilationAdapter extends BaseQuickAdapter<BaseViewModel, BaseViewHolder> {
    /**
     * Index of the highlighted row; a change shows only after the affected rows are bound again,
     * for example through a notify call.
     */
    public int selectedPosition = 0;

    public BenCompilationAdapter(int layoutResId, List<BaseViewModel> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Both branches set a color so a recycled row never keeps a highlight from its previous
        // position.
        if (selectedPosition == position) {
            holder.itemView.findViewById(R.id.layout_compilation_root).setBackgroundColor(Color.parseColor("#2C2C32"));
        } else {
            holder.itemView.findViewById(R.id.layout_compilation_root).setBackgroundColor(Color.parseColor("#1E1E1E"));
        }
    }

    @Override
    public void convert(BaseViewHolder helper, BaseViewModel item) {
        // Only VideoViewModel items are filled; any other item leaves the row's views as inflated
        // or as last bound.
        if (item instanceof VideoViewModel) {
            ((TextView) helper.itemView.findViewById(R.id.tv_time)).setText(
                    CommonTools.makeTime(((VideoViewModel) item).videoPackage.video.duration)
            );
            ((TextView) helper.itemView.findViewById(R.id.tv_title)).setText(
                    ((VideoViewModel) item).title
            );
            // default_pic serves as both placeholder and error image.
            CommonTools.loadImage(mContext,
                    ((VideoViewModel) item).pic,
                    (ImageView) helper.itemView.findViewById(R.id.im_image),
                    R.drawable.default_pic,
                    R.drawable.default_pic);

        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
