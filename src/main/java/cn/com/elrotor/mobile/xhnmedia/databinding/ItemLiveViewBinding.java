/*
 * Wraps the live carousel row that the caller has already inflated. bind finds the entry layout,
 * the Lottie animation, the live state view, the UltraViewPager and the title text by id once.
 * setViewModel writes to none of them. Whatever fills these views must therefore reach them
 * through the public fields after bind.
 */
package cn.com.elrotor.mobile.xhnmedia.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.tmall.ultraviewpager.UltraViewPager;

import cn.com.elrotor.mobile.common.views.livestateview.LiveStateView;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveViewModel;

/** Binding for item_live_view (the live carousel): its views; LiveView fills them. */
public class ItemLiveViewBinding {
    @NonNull
    private final View root;
    public final LinearLayout entryLayout;
    public final LottieAnimationView animationView;
    public final LiveStateView liveStateView;
    /**
     * An UltraViewPager from the tmall library, not an androidx ViewPager, so paging is set up
     * through that library's own API.
     */
    public final UltraViewPager viewPager;
    public final TextView titleText;

    private ItemLiveViewBinding(@NonNull View root) {
        this.root = root;
        entryLayout = root.findViewById(R.id.entry_layout);
        animationView = root.findViewById(R.id.animation_view);
        liveStateView = root.findViewById(R.id.live_state_view);
        viewPager = root.findViewById(R.id.view_pager);
        titleText = root.findViewById(R.id.title_text);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemLiveViewBinding bind(@NonNull View root) {
        return new ItemLiveViewBinding(root);
    }

    /** The carousel's texts and pages are set by LiveView itself. */
    public void setViewModel(LiveViewModel viewModel) {
    }
}
