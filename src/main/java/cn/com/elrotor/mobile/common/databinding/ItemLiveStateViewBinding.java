/*
 * A plain view holder rather than a ViewDataBinding. inflate builds the item_live_state_view
 * layout and passes the result to the private constructor, which finds the four views. Because the
 * constructor is private, inflate is the only way to get an instance.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

import cn.com.elrotor.mobile.common.R;

/** Binding for item_live_state_view: a live item's state badge (background, live animation, icon, text). */
public class ItemLiveStateViewBinding {
    @NonNull
    private final View root;
    public final View backGround;
    public final LottieAnimationView animationViewLive;
    public final ImageView liveIcon;
    public final TextView liveState;

    private ItemLiveStateViewBinding(@NonNull View root) {
        this.root = root;
        backGround = root.findViewById(R.id.back_ground);
        animationViewLive = root.findViewById(R.id.animation_view_live);
        liveIcon = root.findViewById(R.id.live_icon);
        liveState = root.findViewById(R.id.live_state);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ItemLiveStateViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, LayoutInflater returns the parent rather than the new view.
        // The lookups then search the whole parent, and getRoot returns the parent.
        return new ItemLiveStateViewBinding(inflater.inflate(R.layout.item_live_state_view, parent, attachToParent));
    }
}
