/*
 * Wraps one past-broadcast row that the caller has already inflated. bind finds the cover image
 * and the title text by id once. setViewModel loads the model's cover into the image and writes
 * its title.
 */
package cn.com.elrotor.mobile.xhnmedia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveListViewModel;

/** Binding for item_live_review_view (a past broadcast): its cover and title. */
public class ItemLiveReviewViewBinding {
    @NonNull
    private final View root;
    public final ImageView coverImage;
    public final TextView titleText;

    private ItemLiveReviewViewBinding(@NonNull View root) {
        this.root = root;
        coverImage = root.findViewById(R.id.cover_image);
        titleText = root.findViewById(R.id.title_text);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemLiveReviewViewBinding bind(@NonNull View root) {
        return new ItemLiveReviewViewBinding(root);
    }

    /** Shows the broadcast's cover and title. */
    public void setViewModel(LiveListViewModel viewModel) {
        // The image goes through CommonTools.loadImage with the root's context; default_pic fills
        // both of its last two drawable arguments.
        CommonTools.loadImage(root.getContext(), viewModel.getCover(), coverImage, R.drawable.default_pic, R.drawable.default_pic);
        titleText.setText(viewModel.getTitle());
    }
}
