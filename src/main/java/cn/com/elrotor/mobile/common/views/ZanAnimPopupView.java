/*
 * Shows a transient like animation as a centered XPopup over the current foreground activity.
 * showZanAnim builds and shows the popup. onCreate inflates the layout and starts the Lottie
 * animation. The animation's end listener dismisses the popup, so no user action is needed to
 * close it.
 */
package cn.com.elrotor.mobile.common.views;

import android.animation.Animator;
import android.content.Context;

import androidx.annotation.NonNull;

import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.mobile.common.R;

import com.airbnb.lottie.LottieAnimationView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Centered popup that plays a Lottie animation and dismisses itself once it ends.
 */
public class ZanAnimPopupView extends CenterPopupView {
    public LottieAnimationView animationView;

    /** Plays the like animation over the foreground page. */
    public static void showZanAnim() {
        // The builder and the popup both take the activity that ForegroundManager reports as
        // current, so the popup appears over whatever page is in front.
        XPopup.Builder builder = new XPopup.Builder(ForegroundManager.getInstance().getCurrentActivity());
        // Destroying on dismiss means each call builds a fresh popup instead of reusing one whose
        // animation has already ended.
        builder.isDestroyOnDismiss(true);
        Boolean disabled = Boolean.FALSE;
        // Outside taps, the back key and the dimmed shadow are all turned off. The animation end
        // stays the only way the popup closes, and the page behind is not darkened.
        builder.dismissOnTouchOutside(disabled).dismissOnBackPressed(disabled).hasShadowBg(disabled);
        builder.asCustom(new ZanAnimPopupView(ForegroundManager.getInstance().getCurrentActivity()))
                .show();
    }

    public ZanAnimPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_zan_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        animationView = getPopupContentView().findViewById(R.id.zan_lottie);
        // The listener is attached before playAnimation so the end callback is registered by the
        // time the animation can finish.
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // Closing the popup here ties its lifetime to one run of the animation.
                ZanAnimPopupView.this.dismiss();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        // Started in onCreate, after the content view exists, so the animation runs as soon as the
        // popup is built.
        animationView.playAnimation();
    }


}
