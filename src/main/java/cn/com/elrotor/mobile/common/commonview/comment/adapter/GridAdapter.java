/*
 * Backs a grid with one square ImageView per path string. Glide loads each local file, and an
 * empty entry shows the add-photo drawable instead. The adapter keeps its own copy of the paths,
 * so changes to the caller's list appear only after setData.
 */
package cn.com.elrotor.mobile.common.commonview.comment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.common.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The chosen photos of the comment publish screen as 70 dp squares; an empty path is the "add
 * photo" slot.
 */
public class GridAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Filled by copying in the constructor and in setData. Rows are never read from the caller's
     * list.
     */
    private final List<String> paths = new ArrayList<>();

    /**
     * paths must not be null, because addAll throws on null.
     */
    public GridAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths.addAll(paths);
    }

    public void setData(List<String> paths) {
        this.paths.clear();
        this.paths.addAll(paths);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public String getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView comes from this adapter's own views, so the cast holds. Size and scale type
        // are set only when a new view is made.
        ImageView view = (ImageView) convertView;
        if (view == null) {
            view = new ImageView(context);
            int size = Tools.dip2px(context, 70);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        String path = paths.get(position);
        if (TextUtils.isEmpty(path)) {
            // Clearing first stops a pending Glide load on this recycled view from later replacing
            // the add-photo image.
            Glide.with(context).clear(view);
            view.setImageResource(R.drawable.publish_add_photo);
        } else {
            Glide.with(context).load(new File(path.replace("file://", ""))).into(view);
        }
        return view;
    }
}
