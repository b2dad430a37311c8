/*
 * Fills a three-column GridLayout with square, center-cropped ImageViews, one per URL, each loaded
 * through CommonTools.loadImage. setIsShowAll and setSpacing only store values that the next
 * setUrlList call reads, so they must come before it. A tap on an image reports its index, the
 * whole list and the view to the listener.
 */
package cn.com.elrotor.mobile.common.views.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.mobile.common.utils.CommonTools;

/**
 * A comment's pictures in a grid of three columns: up to nine, or all with setIsShowAll(true).
 * A tap tells the listener.
 */
public class CommentNineGridLayout extends GridLayout {
    private OnItemPictureClickListener listener;
    private boolean showAll;
    private float spacing;

    public CommentNineGridLayout(Context context) {
        this(context, null);
    }

    public CommentNineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    public void setListener(OnItemPictureClickListener listener) {
        this.listener = listener;
    }

    public void setIsShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /** The gap between pictures, in dp. */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public void setUrlList(List<String> urls) {
        removeAllViews();
        // A null list counts as empty, so the grid is only cleared.
        List<String> list = urls == null ? new ArrayList<>() : urls;
        // Without showAll the count caps at nine: 12 URLs give 9 images, 5 give 5.
        int count = showAll ? list.size() : Math.min(9, list.size());
        int gap = (int) (spacing * getResources().getDisplayMetrics().density);
        // The gap is spacing in dp times density (5 dp at density 2 gives 10 px); the side is
        // screen width minus four gaps, over four, e.g. (1080 - 40) / 4 = 260 px.
        int size = (getResources().getDisplayMetrics().widthPixels - 4 * gap) / 4;
        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(0, 0, gap, gap);
            final int index = i;
            image.setOnClickListener(v -> {
                if (listener != null) listener.onItemPictureClick(index, index, "", list, image);
            });
            addView(image, params);
            CommonTools.loadImage(getContext(), list.get(i), image, 0, 0);
        }
    }
}
