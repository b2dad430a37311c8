package cn.com.elrotor.mobile.common.views.ninegrid;

import android.widget.ImageView;

import java.util.List;

/** Told which picture of a nine-grid was tapped (index into urlList). */
public interface OnItemPictureClickListener {
    void onItemPictureClick(int index, int textcolor, String topic, List<String> urlList, ImageView imageView);
}
