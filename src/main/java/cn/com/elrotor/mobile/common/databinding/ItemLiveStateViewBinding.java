package cn.com.elrotor.mobile.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import cn.com.elrotor.mobile.common.R;

/**
 * Binding for item_live_state_view: the live badge's background, its live animation, its icon and
 * its text.
 */
public class ItemLiveStateViewBinding {
    @NonNull
    public final View backGround;
    @NonNull
    public final LottieAnimationView animationViewLive;
    @NonNull
    public final ImageView liveIcon;
    @NonNull
    public final TextView liveState;

    private ItemLiveStateViewBinding(@NonNull View root) {
        backGround = root;
        animationViewLive = root.findViewById(R.id.animation_view_live);
        liveIcon = root.findViewById(R.id.live_icon);
        liveState = root.findViewById(R.id.live_state);
    }

    @NonNull
    public View getRoot() {
        return backGround;
    }

    @NonNull
    public static ItemLiveStateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new ItemLiveStateViewBinding(inflater.inflate(R.layout.item_live_state_view, parent, attachToParent));
    }
}
