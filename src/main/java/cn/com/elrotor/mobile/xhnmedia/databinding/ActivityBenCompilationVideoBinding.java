/*
 * Holds direct references to the views of the compilation video layout, so the screen code can
 * reach them without repeated lookups. inflate inflates the layout with no parent and passes the
 * root to the private constructor, which finds each child by id exactly once. getRoot then hands
 * that unattached root to the caller. Nothing is bound from data here; the class only stores
 * views.
 */
package cn.com.elrotor.mobile.xhnmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.like.LikeButton;

import cn.com.elrotor.mobile.xhnmedia.R;

/** View binding of activity_ben_compilation_video (a 本视频 compilation's player and its list). */
public class ActivityBenCompilationVideoBinding {
    private final View root;
    public final ViewPager viewPager;
    public final View btnBack;
    public final TextView tvTitle;
    public final View btnFavorite;
    public final ViewFlipper favoriteFlipper;
    public final LikeButton btnZan;
    public final TextView tvZanNum;
    public final View btnShare;
    public final View btnCompilationList;
    public final View viewMask;
    public final View layoutCompilationList;
    public final TextView tvCurrentIndex;
    public final TextView tvTotalCount;
    public final View btnCloseList;
    public final RecyclerView recyclerView;

    private ActivityBenCompilationVideoBinding(View root) {
        this.root = root;
        // findViewById returns null for an id that is absent from the layout, and that null is
        // stored as is. The fields are final, so these lookups happen only here.
        viewPager = root.findViewById(R.id.view_pager);
        btnBack = root.findViewById(R.id.btn_back);
        tvTitle = root.findViewById(R.id.tv_title);
        btnFavorite = root.findViewById(R.id.btn_favorite);
        favoriteFlipper = root.findViewById(R.id.favorite_flipper);
        btnZan = root.findViewById(R.id.btn_zan);
        tvZanNum = root.findViewById(R.id.tv_zan_num);
        btnShare = root.findViewById(R.id.btn_share);
        btnCompilationList = root.findViewById(R.id.btn_compilation_list);
        viewMask = root.findViewById(R.id.view_mask);
        layoutCompilationList = root.findViewById(R.id.layout_compilation_list);
        tvCurrentIndex = root.findViewById(R.id.tv_current_index);
        tvTotalCount = root.findViewById(R.id.tv_total_count);
        btnCloseList = root.findViewById(R.id.btn_close_list);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static ActivityBenCompilationVideoBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToParent false, the call returns the layout's own root,
        // unattached. The layout params declared on that root are not resolved, because there is
        // no parent to resolve them against.
        return new ActivityBenCompilationVideoBinding(inflater.inflate(R.layout.activity_ben_compilation_video, null, false));
    }

    public View getRoot() {
        return root;
    }
}
