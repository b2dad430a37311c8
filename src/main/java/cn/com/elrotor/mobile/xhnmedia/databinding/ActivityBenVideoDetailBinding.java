/*
 * Keeps the player page's pager and back button. inflate inflates the layout with no parent, the
 * constructor finds both views by id once, and getRoot hands the unattached root to the caller.
 */
package cn.com.elrotor.mobile.xhnmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.mobile.xhnmedia.R;

/** View binding of activity_ben_video_detail (the 本视频 player page: its pager and back button). */
public class ActivityBenVideoDetailBinding {
    private final View root;
    public final ViewPager viewPager;
    public final View btnBack;

    private ActivityBenVideoDetailBinding(View root) {
        this.root = root;
        // If an id is absent from the layout, the field is left null; nothing here checks for
        // that.
        viewPager = root.findViewById(R.id.view_pager);
        btnBack = root.findViewById(R.id.btn_back);
    }

    public static ActivityBenVideoDetailBinding inflate(LayoutInflater inflater) {
        return new ActivityBenVideoDetailBinding(inflater.inflate(R.layout.activity_ben_video_detail, null, false));
    }

    public View getRoot() {
        return root;
    }
}
