/*
 * Pull-to-refresh header for SmartRefreshLayout that drives a Lottie animation. While the user
 * drags, the drag fraction sets the animation frame. When the refresh starts the animation plays,
 * and when it finishes the animation is cancelled. Background images come from the app config and
 * share state through backgroundImages and imageIndex. scheduleRotation runs once after inflation
 * and again after every finish. Each run shows the next image after a delay, wrapping around the
 * list.
 */
package cn.com.elrotor.mobile.common.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance;
import cn.com.elrotor.mobile.common.beans.RefreshBackgroundImage;
import cn.com.elrotor.mobile.common.utils.CommonTools;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.util.List;
import java.util.Objects;

@SuppressLint("RestrictedApi")
public class MyRefreshLottieHeader extends LinearLayout implements RefreshHeader {

    public LottieAnimationView lottieView;
    public ImageView bgImage;
    /**
     * Stays null when the config lookup throws. In that case scheduleRotation never posts a
     * rotation and bgImage keeps whatever the layout gives it.
     */
    public List<RefreshBackgroundImage> backgroundImages = null;
    /**
     * Counts how many rotations have happened and only ever grows. rotateBackground reduces it
     * modulo the list size, so the stored value never has to be reset.
     */
    public int imageIndex = 0;

    public MyRefreshLottieHeader(Context context) {
        super(context);
        initView(context);
    }


    public final void initView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mInflater.inflate(R.layout.loading_lottie, this);
        lottieView = contentView.findViewById(R.id.loading_lottie);
        bgImage = contentView.findViewById(R.id.iv_bg);
        // Any failure while reading the config is printed and swallowed, so the header is still
        // built, just without rotating backgrounds.
        try {
            backgroundImages = AppConfigInstance.INSTANCE.getConfigData().getRefreshBgImage();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Must run after bgImage and backgroundImages are assigned, because the delayed rotation
        // reads both.
        scheduleRotation();
    }

    public final void scheduleRotation() {
        //如果获取到背景图片，就进行图片轮换
        if(backgroundImages != null && backgroundImages.size() > 0){
            // The no-argument Handler posts to the looper of the calling thread. The rotation
            // therefore runs 500 ms later on that thread, not immediately during construction or
            // finish.
            new Handler().postDelayed(() -> rotateBackground(), 500L);
        }
    }

    private void rotateBackground() {
        // With 3 images, imageIndex values 0, 1, 2, 3, 4 pick images 0, 1, 2, 0, 1. This cycles
        // through the list for as long as refreshes keep finishing.
        int index = imageIndex % backgroundImages.size();
        RefreshBackgroundImage refreshBackgroundImage = backgroundImages.get(index);
        String imageUrl = refreshBackgroundImage.getImageUrl();
        CommonTools.loadImage(getContext(), imageUrl, bgImage, 0, 0, false, false, 0);
        // Advanced after loading, so the first rotation (after construction) shows image 0 and
        // each later finish shows the next one.
        imageIndex =  imageIndex+1;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the pulled content instead of staying fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onPulling(float percent, int offset, int height, int maxDragHeight) {
        // Scrubs the Lottie animation to the drag fraction, so the frame tracks how far the user
        // has pulled.
        lottieView.setProgress(percent);
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        // Plays from wherever onPulling left the progress, so the motion continues from the pulled
        // frame.
        lottieView.playAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        lottieView.cancelAnimation();
        scheduleRotation();
        // This value is the delay in milliseconds the layout waits before retracting the header. 0
        // means it closes as soon as the animation is cancelled.
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        Objects.toString(newState);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    /**
     * Loads a Lottie composition by its asset name, replacing the one set in the layout.
     */
    public void setAnimationViewJson(String filepath) {
        lottieView.setAnimation(filepath);
    }

    /**
     * This overload goes to View.setAnimation with a view Animation; it does not change the Lottie
     * composition.
     */
    public void setAnimationViewJson(Animation animation) {
        lottieView.setAnimation(animation);
    }


}
