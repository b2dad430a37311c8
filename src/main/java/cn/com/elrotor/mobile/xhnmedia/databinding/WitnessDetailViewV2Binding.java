/*
 * Data binding for the witness player page that caches its cover, play and loading images, the
 * author head, the like button with its count, the comment and share entries and the title. The
 * constructor passes 0 observed fields to ViewDataBinding. setViewModel keeps the Witness for
 * getViewModel and writes its title at once. The framework binding overrides do nothing, so every
 * other view is filled by the caller.
 */
package cn.com.elrotor.mobile.xhnmedia.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.like.LikeButton;

import cn.com.elrotor.mobile.common.beans.Witness;
import cn.com.elrotor.mobile.xhnmedia.R;

/**
 * Binding for witness_detail_view_v2 (a witness player page): setViewModel shows the video's title.
 */
public class WitnessDetailViewV2Binding extends ViewDataBinding {
    public final ImageView coverImage;
    public final ImageView playIcon;
    public final ImageView loadingImage;
    public final LinearLayout headLl;
    public final ImageView headImage;
    public final LikeButton likeButton;
    public final TextView zanCountText;
    public final LinearLayout commentLl;
    public final TextView btnShare;
    public final TextView btnTitleContent;

    public WitnessDetailViewV2Binding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        coverImage = root.findViewById(R.id.cover_image);
        playIcon = root.findViewById(R.id.play_icon);
        loadingImage = root.findViewById(R.id.loading_image);
        headLl = root.findViewById(R.id.head_ll);
        headImage = root.findViewById(R.id.head_image);
        likeButton = root.findViewById(R.id.like_button);
        zanCountText = root.findViewById(R.id.zan_count_text);
        commentLl = root.findViewById(R.id.comment_ll);
        btnShare = root.findViewById(R.id.btn_share);
        // The only view this binding writes to itself, in setViewModel.
        btnTitleContent = root.findViewById(R.id.btn_title_content);
    }

    /**
     * Set only by setViewModel; getViewModel returns null until then.
     */
    private Witness viewModel;

    public Witness getViewModel() {
        return viewModel;
    }

    /**
     * Writes the text immediately rather than scheduling a rebind, since executeBindings is empty
     * and hasPendingBindings is always false.
     */
    public void setViewModel(Witness viewModel) {
        this.viewModel = viewModel;
        // viewModel must not be null, because its title is read directly.
        btnTitleContent.setText(viewModel.title);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
