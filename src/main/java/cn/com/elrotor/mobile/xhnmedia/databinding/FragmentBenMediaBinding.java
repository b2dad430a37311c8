/*
 * Caches the views of the ben media fragment layout. inflate inflates it with the caller's parent
 * and attach flag. The private constructor then finds the action bar container, the personal works
 * button, the Lottie animation, the submit button and the call button by id. getRoot returns
 * whatever the inflater returned.
 */
package cn.com.elrotor.mobile.xhnmedia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;

import cn.com.elrotor.mobile.xhnmedia.R;

/** View binding of fragment_ben_media (BenShiPinFragment: action bar, personal works, submit and call buttons). */
public class FragmentBenMediaBinding {
    private final View root;
    public final LinearLayout actionBarContainer;
    public final View personalWorksButton;
    public final LottieAnimationView animationView;
    public final View submitFab;
    public final View callButton;

    private FragmentBenMediaBinding(View root) {
        this.root = root;
        actionBarContainer = root.findViewById(R.id.action_bar_container);
        personalWorksButton = root.findViewById(R.id.personal_works_button);
        animationView = root.findViewById(R.id.animation_view);
        submitFab = root.findViewById(R.id.submit_fab);
        callButton = root.findViewById(R.id.call_button);
    }

    public static FragmentBenMediaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Unlike the activity bindings, the parent is passed here, so the root's layout params are
        // resolved against it. With attachToParent true, inflate returns the parent rather than
        // the layout root, and the id lookups then search the whole parent.
        return new FragmentBenMediaBinding(inflater.inflate(R.layout.fragment_ben_media, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
