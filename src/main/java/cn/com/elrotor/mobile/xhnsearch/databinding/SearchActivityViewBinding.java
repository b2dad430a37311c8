/*
 * Wraps an activity row of the composite results. bind finds its four views, and setViewModel
 * fills the picture and title from an ActivityViewModel.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.activityview.ActivityViewModel;
import com.bumptech.glide.Glide;

/**
 * Binding for search_activity_view: an activity: picture, title, state and the more button.
 */
public class SearchActivityViewBinding {
    @NonNull
    private final View root;
    public final ImageView activityPic;
    public final TextView activityTitle;
    public final ImageView statusImage;
    public final TextView moreButton;

    private SearchActivityViewBinding(@NonNull View root) {
        this.root = root;
        activityPic = root.findViewById(R.id.activity_pic);
        activityTitle = root.findViewById(R.id.activity_title);
        statusImage = root.findViewById(R.id.status_image);
        moreButton = root.findViewById(R.id.more_button);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Glide.with(root) ties the load to whatever fragment or activity hosts root. into() cancels
     * any earlier load into activityPic, so a reused row does not end up with a previous item's
     * picture. statusImage and moreButton are left untouched.
     */
    public void setViewModel(ActivityViewModel viewModel) {
        Glide.with(root).load(viewModel.pic).into(activityPic);
        activityTitle.setText(viewModel.title);
    }

    @NonNull
    public static SearchActivityViewBinding bind(@NonNull View root) {
        return new SearchActivityViewBinding(root);
    }
}
