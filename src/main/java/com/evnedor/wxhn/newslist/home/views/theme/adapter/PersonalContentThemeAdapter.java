/*
 * Binds each ContentThemeData row of a quick adapter. It fills the title and a stats line, loads
 * the same imageUrl twice (blurred as the background and rounded as the thumbnail), and opens
 * item.url when the row is tapped. The rows come from the list passed to the constructor, which
 * the base adapter keeps as its data.
 */
package com.evnedor.wxhn.newslist.home.views.theme.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.elrotor.loginutil.bean.ContentThemeData;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.widget.GlideBlurTransformation;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.common.utils.CommonTools;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnedor.wxhn.newslist.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalContentThemeAdapter extends BaseQuickAdapter<ContentThemeData, BaseViewHolder> {

    public List<ContentThemeData> items = new ArrayList<>();

    /**
     * Each row inflates content_theme_item_layout, and data is the list the rows are drawn from.
     */
    public PersonalContentThemeAdapter(@Nullable List<ContentThemeData> data) {
        super(R.layout.content_theme_item_layout, data);
    }

    @Override
    public void convert(BaseViewHolder holder, final ContentThemeData item) {

        TextView titleTextView = holder.itemView.findViewById(R.id.tv_title);
        TextView descTextView = holder.itemView.findViewById(R.id.tv_desc);

        titleTextView.setText(item.title);
        // With articleCount 12, viewCount 300 and interactCount 5, the text reads "12稿件 300浏览
        // 5互动".
        descTextView.setText(item.articleCount + "稿件 " + item.viewCount + "浏览 " + item.interactCount + "互动");

        // 背景使用模糊处理后的封面图
        Glide.with(mContext)
                .load(item.imageUrl)
                .apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(mContext)).error(R.drawable.default_pic))
                .into((ImageView) holder.itemView.findViewById(R.id.im_bg));

        // default_pic serves as both the placeholder and the error image, and the corner radius is
        // the x5 dimension in whole pixels.
        CommonTools.loadRoundedImage(mContext, item.imageUrl,
                ((ImageView) holder.itemView.findViewById(R.id.im_thumb)), R.drawable.default_pic, R.drawable.default_pic,
                BaseApplication.INSTANCE.getResources().getDimensionPixelOffset(R.dimen.x5));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page opens through the service returned by SPIInstance, using the
                // application context rather than the row's context.
                SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, item.url);
            }
        });
    }
}
