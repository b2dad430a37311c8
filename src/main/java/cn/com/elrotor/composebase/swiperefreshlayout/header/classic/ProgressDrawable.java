/*
 * Draws a spinner of twelve capsule-shaped spokes with rising alpha, rotated in 30-degree steps by
 * an endlessly repeating animator. start registers this drawable as the update listener and stop
 * removes it. Each update snaps the angle to a step and redraws.
 */
package cn.com.elrotor.composebase.swiperefreshlayout.header.classic;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

/**
 * 下拉刷新 - 旋转加载样式
 *
 */
public class ProgressDrawable extends PaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    public int lastWidth = 0;
    public int lastHeight = 0;
    public int rotation = 0;
    public ValueAnimator animator;
    public Path path = new Path();

    public ProgressDrawable() {
        // Runs linearly over 10 seconds, since a null interpolator is linear. The range 30 to 3600
        // spans about ten turns, so the spokes step roughly twelve times a second.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Example: width 220 gives radius 10 and a spoke from x 170 to 210 at mid height; the path
        // is cached until the size changes.
        float radius = Math.max(1, width / 22f);
        if(lastWidth != width || lastHeight != height) {
            path.reset();
            path.addCircle(width - radius, height / 2.0f, radius, Path.Direction.CW);
            path.addRect(width - radius * 5, height / 2.0f - radius, width - radius, height / 2.0f + radius, Path.Direction.CW);
            path.addCircle(width - radius * 5, height / 2.0f, radius, Path.Direction.CW);
            lastWidth = width;
            lastHeight = height;
        }
        canvas.save();
        canvas.rotate(rotation, width / 2.0f, height / 2.0f);
        for (int i = 0; i < 12; i++) {
            // Alpha rises with i from 85, so the spokes fade around the circle.
            paint.setAlpha((i + 5) * 17);
            canvas.rotate(30, width / 2.0f, height / 2.0f);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division snaps the angle down to a multiple of 30, e.g. 47 becomes 30, so the
        // spokes jump rather than glide.
        rotation = ((int) animation.getAnimatedValue()) / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        // The running check keeps a second start from adding the listener twice.
        if(!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if(animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }@Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
