/*
 * Holds the notice row's marquee and its 更多 button, found by id when bind wraps a view the caller
 * has already inflated. bind inflates nothing itself. setViewModel writes to no view, so the
 * marquee's content and the button's click handling are set outside this class.
 */
package cn.com.elrotor.mobile.xhnmedia.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gongwen.marqueen.MarqueeView;

import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.live.views.notice.LiveNoticeViewModel;

/** Binding for item_live_notice (the notices' marquee and its 更多). */
public class ItemLiveNoticeBinding {
    @NonNull
    private final View root;
    public final MarqueeView marqueeView;
    public final TextView moreButton;

    private ItemLiveNoticeBinding(@NonNull View root) {
        this.root = root;
        marqueeView = root.findViewById(R.id.marquee_view);
        moreButton = root.findViewById(R.id.more_button);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemLiveNoticeBinding bind(@NonNull View root) {
        return new ItemLiveNoticeBinding(root);
    }

    /** The marquee's rows come from LiveNoticeView's factory. */
    public void setViewModel(LiveNoticeViewModel viewModel) {
    }
}
