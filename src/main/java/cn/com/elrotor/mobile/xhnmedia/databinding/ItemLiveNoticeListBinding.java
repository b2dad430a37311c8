/*
 * Wraps one broadcast row that the caller has already inflated. bind looks up the state view, the
 * title, the time and the share button by id once. setViewModel copies the model's title and
 * start-time string into the two text views.
 */
package cn.com.elrotor.mobile.xhnmedia.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.elrotor.mobile.common.views.livestateview.LiveStateView;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveListViewModel;

/** Binding for item_live_notice_list (one broadcast's row): its title and start time. */
public class ItemLiveNoticeListBinding {
    @NonNull
    private final View root;
    public final LiveStateView liveStateView;
    public final TextView liveTitle;
    public final TextView liveTime;
    public final TextView shareButton;

    private ItemLiveNoticeListBinding(@NonNull View root) {
        this.root = root;
        liveStateView = root.findViewById(R.id.live_state_view);
        liveTitle = root.findViewById(R.id.live_title);
        liveTime = root.findViewById(R.id.live_time);
        shareButton = root.findViewById(R.id.share_button);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemLiveNoticeListBinding bind(@NonNull View root) {
        return new ItemLiveNoticeListBinding(root);
    }

    /**
     * Only the two texts are written. liveStateView and shareButton keep whatever a previous bind
     * left, so when a recycled row is rebound the caller has to set those two again.
     */
    public void setViewModel(LiveListViewModel viewModel) {
        liveTitle.setText(viewModel.getTitle());
        liveTime.setText(viewModel.getSTime());
    }
}
