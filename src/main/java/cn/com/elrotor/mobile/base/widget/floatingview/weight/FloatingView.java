/*
 * Shows a draggable audio-player ball in its own window through WindowManager, mirrors the player
 * service's title, cover, next button and play state, and forwards button taps to that service.
 * The constructor inflates the layout and prepares the views, the cover rotation and the window
 * params; showFloat adds the window and dismissFloatView removes it and stops observing play
 * state. A touch drags the ball only vertically, and on release welt animates it to the top,
 * bottom or nearest side, writing each step through updateWindowManager. The last position and the
 * expanded flag are static, so a new instance reopens where the previous one was. An expanded
 * content panel collapses itself through a CountDownTimer 3.5 seconds after a touch ends or the
 * state updates.
 */
package cn.com.elrotor.mobile.base.widget.floatingview.weight;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AiBroadcastViewModel;
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AudioServiceInstance;
import cn.com.elrotor.mobile.base.widget.GlideCircleWithBorder;
import cn.com.elrotor.mobile.base.widget.floatingview.utils.ScreenUtils;
import cn.com.elrotor.mobile.base.widget.floatingview.utils.ViewHideAnimation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public class FloatingView extends RelativeLayout implements View.OnClickListener {
    /**
     * 存储悬浮球位置
     */
    private static int mFloatBallParamsX;
    private static int mFloatBallParamsY;
    /**
     * Static, so only the first instance created in the process seeds the stored position in
     * initView.
     */
    private static boolean isFirst = true;
    /**
     * Static expanded-panel flag shared by every instance; it survives dismissFloatView, so the
     * next showFloat restores the panel as it was.
     */
    private static boolean isShowContent;
    private final Context mContext;
    private final int mScreenWidth;
    private final int mScreenHeight;
    /**
     * Pixel sizes of 167 dp and 48 dp, used for the fallback position in showFloat.
     */
    private int mDp167;
    private int mDp48;
    private ValueAnimator mValueAnimator;
    /**
     * True between showFloat and dismissFloatView; the timer and hideAudioContent do nothing while
     * it is false.
     */
    private boolean mIsShow;
    /**
     * Raw screen Y of the finger and window Y of the ball at ACTION_DOWN, the base for each
     * ACTION_MOVE offset.
     */
    private int inputStartY = 0;
    private int viewStartY = 0;
    /**
     * Threshold in raw pixels, not dp, used both for drag detection and for the edge margins in
     * welt.
     */
    private int slop;
    private boolean isDrag;
    /**
     * When true, welt animates x toward a side; when false it animates y toward the top or bottom.
     */
    private boolean moveVertical;
    private ImageView ivCover;
    private ImageView btnNext;
    private ImageView btnPlay;
    private AudioTitleView tvTitle;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mFloatBallParams;
    private View audioContent;
    private View rootView;
    private ObjectAnimator mCircleAnimator;

    public FloatingView(Context context) {
        this(context, null);
    }

    public FloatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initView must run before initAnimation because the animator targets ivCover,
     * and both must run before updatePlayState, which starts or ends that animator.
     */
    public FloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.floating_view, this);
        mScreenWidth = ScreenUtils.getScreenWidth(mContext);
        mScreenHeight = ScreenUtils.getScreenHeight(mContext);
        initView();
        initAnimation();
        updatePlayState();
        initFloatBallParams(mContext);
        if (AudioServiceInstance.INSTANCE.getAudioPlayerService() != null) {
            // The context must be a LifecycleOwner or this cast throws; if the service is still
            // null here, no observer is registered and play-state changes never refresh this view.
            AudioServiceInstance.INSTANCE.getAudioPlayerService().getPlayStateObservable().observe((LifecycleOwner) getContext(), playStateObserver);
        }
    }

    private void initAnimation() {
        mCircleAnimator = ObjectAnimator.ofFloat(ivCover, "rotation", 0.0f, 360.0f);
        mCircleAnimator.setDuration(30000);
        mCircleAnimator.setInterpolator(new LinearInterpolator());
        // 999 repeats of 30 seconds means the cover stops after 1000 turns, about 8.3 hours of
        // continuous play.
        mCircleAnimator.setRepeatCount(999);
        mCircleAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    private void initFloatBallParams(Context context) {
        mFloatBallParams = new WindowManager.LayoutParams();
        // FLAG_NOT_FOCUSABLE keeps key input with the window behind, and FLAG_NOT_TOUCH_MODAL lets
        // touches outside the ball reach it.
        mFloatBallParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        mFloatBallParams.dimAmount = 0.2f;
        mFloatBallParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mFloatBallParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Top-left gravity makes x and y plain offsets from the screen's top-left corner, which is
        // what the drag and welt arithmetic assume.
        mFloatBallParams.gravity = Gravity.LEFT | Gravity.TOP;
        mFloatBallParams.format = PixelFormat.RGBA_8888;
        mFloatBallParams.alpha = 1.0f;
        mFloatBallParams.x = 0;
        mFloatBallParams.y = 0;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    private void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        btnPlay = findViewById(R.id.ivPlay);
        ivCover = (ImageView) findViewById(R.id.sdv_cover);
        btnNext = findViewById(R.id.ivNext);
        rootView = findViewById(R.id.rootView);
        audioContent = findViewById(R.id.audio_content);
        btnNext.setOnClickListener(this);
        btnPlay.setOnClickListener(this);
        findViewById(R.id.ivClose).setOnClickListener(this);
        if (isFirst) {
            mFloatBallParamsX = 0;
            // For example, a screen 2000 px tall gives a starting y of 1500.
            mFloatBallParamsY = (int) (mScreenHeight * 0.75);
            isFirst = false;
        }
        mDp167 = (int) ScreenUtils.dp2px(mContext, 167);
        mDp48 = (int) ScreenUtils.dp2px(mContext, 48);
        slop = 3;
    }

    /****************************************************************************************************************************
     * Private Method
     ****************************************************************************************************************************/

    private CountDownTimer timer;

    /**
     * Creates a new one-shot countdown only while shown and expanded; callers stop the previous
     * timer first, as onTouchEvent and updatePlayState do.
     */
    private void startTimer() {
        if (mIsShow && isShowContent) {
            // The 1000 ms tick interval is unused because onTick is empty; only onFinish matters.
            timer = new CountDownTimer(HIDE_AUDIO_CONTENT_TIME, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    hideAudioContent();
                }
            };
            timer.start();
        }
    }

    private final long HIDE_AUDIO_CONTENT_TIME = 3500;

    /**
     * Safe to call repeatedly, since it clears the field after cancelling.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 判断是否在左侧
     */
    private boolean isLeftSide() {
        // Exact float comparison on the view's X inside its parent, not on the window's x param.
        return this.getX() == 0;
    }

    /**
     * 判断是否在右侧
     */
    private boolean isRightSide() {
        return this.getX() == mScreenWidth - this.getWidth();
    }

    /**
     * Chooses one axis to snap on from the current window params and animates only that axis.
     */
    private void welt() {
        int targetX = mFloatBallParams.x;
        int targetY = mFloatBallParams.y;
        moveVertical = false;

        // Top snap applies only when y is within one view height of the top and x is at least slop
        // from both sides; a ball already touching a side edge falls through to the side snap
        // instead.
        if (mFloatBallParams.y < getHeight()
                && mFloatBallParams.x >= slop
                && mFloatBallParams.x <= (mScreenWidth - getWidth() - slop)) {
            //靠顶部
            targetY = 0;
        } else if ((mFloatBallParams.y > (mScreenHeight - getHeight() * 2))
                && mFloatBallParams.x >= slop
                && mFloatBallParams.x <= (mScreenWidth - getWidth() - slop)) {
            //靠底部
            targetY = mScreenHeight - getHeight();
        } else {
            moveVertical = true;
            // For example, with a 1080 px screen and a 140 px view the threshold is 470, so x=400
            // snaps to 0 and x=500 snaps to 940.
            if (mFloatBallParams.x < (mScreenWidth / 2 - getWidth() / 2)) {
                targetX = 0;
            } else {
                targetX = mScreenWidth - getWidth();
            }
        }

        int distance;

        if (moveVertical) {
            mValueAnimator = ValueAnimator.ofInt(mFloatBallParams.x, targetX);
            distance = targetX - mFloatBallParams.x;
        } else {
            mValueAnimator = ValueAnimator.ofInt(mFloatBallParams.y, targetY);
            distance = targetY - mFloatBallParams.y;
        }

        // Duration is one millisecond per pixel, so a 400 px move takes 400 ms, and a ball already
        // in place gets a zero-length animation.
        mValueAnimator.setDuration(Math.abs(distance));
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                if (moveVertical) {
                    // Each frame writes the animated value into the shared params and pushes it to
                    // the window.
                    mFloatBallParams.x = value;
                } else {
                    mFloatBallParams.y = value;
                }
                updateWindowManager();
            }
        });
        mValueAnimator.setInterpolator(new AccelerateInterpolator());
        mValueAnimator.start();
    }

    /**
     * 外部提供的方法
     ****************************************************************************************************************************/

    public void updateWindowManager() {
        // Pushes the params only while attached, because updateViewLayout needs a view that is
        // already added; the static copy below is saved either way.
        if (mContext != null && mWindowManager != null) {
            if (isAttachedToWindow()) {
                mWindowManager.updateViewLayout(this, mFloatBallParams);
            }
        }
        // Saving here is what lets a later showFloat or a new instance reopen at the last
        // position.
        mFloatBallParamsX = mFloatBallParams.x;
        mFloatBallParamsY = mFloatBallParams.y;
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancels a running snap so it stops writing params for a window that is gone.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        mCircleAnimator.pause();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // resume only affects a paused animator, so a rotation ended by updatePlayState stays
        // ended.
        mCircleAnimator.resume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onTouchEvent = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running snap so it does not fight the new drag.
                if (mValueAnimator != null && mValueAnimator.isRunning()) {
                    mValueAnimator.cancel();
                }
                setPressed(true);
                isDrag = false;
                inputStartY = (int) event.getRawY();
                viewStartY = mFloatBallParams.y;

                //按下的时候取消计时器
                stopTimer();
                break;
            case MotionEvent.ACTION_MOVE:
                int targetY;
                int inputMoveY = (int) event.getRawY();
                // For example, a down at raw Y 800 with the ball at y 1200 and a move to 850 gives
                // targetY 1250; x is never changed while dragging.
                targetY = viewStartY + inputMoveY - inputStartY;

                if (mScreenHeight > 0 && mScreenWidth > 0) {
                    // A movement of 3 px or less counts as a tap, so the ball stays put.
                    if (Math.abs(inputMoveY - inputStartY) > slop) {
                        isDrag = true;
                        mFloatBallParams.y = targetY;
                        updateWindowManager();
                    } else {
                        isDrag = false;
                    }
                    //移动时移除计时器
                    stopTimer();
                } else {
                    isDrag = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isDrag) {
                    setPressed(false);
                }
                // Snaps after every release, even a tap, then restarts the collapse countdown.
                welt();

                //手指抬起时开启计时器
                startTimer();
                break;
            default:
                break;
        }
        // When not dragging, the result comes from the default RelativeLayout handling; a false
        // result on ACTION_DOWN means the rest of that gesture is not delivered here.
        if (isDrag || super.onTouchEvent(event)) {
            onTouchEvent = true;
        } else {
            onTouchEvent = false;
        }
        return onTouchEvent;
    }

    /**
     * Only sets the static flag; the panel's layout changes on the next showFloat.
     */
    public void setShowContent(boolean showContent) {
        isShowContent = showContent;
    }

    /**
     * Does nothing if already expanded; it widens the root to the x250 dimension, then animates
     * the content to x190.
     */
    public void showAudioContent() {
        if (!isShowContent) {
            //展开内容区的宽度
            isShowContent = true;
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x250);
            rootView.setLayoutParams(layoutParams);

            ViewHideAnimation.visible(audioContent, getResources().getDimensionPixelSize(R.dimen.x190));
            // The countdown starts only if the view is currently shown.
            startTimer();
        }
    }

    public void hideAudioContent() {
        // Skipped while not shown, so the flag keeps its value until the next showFloat.
        if (mIsShow) {
            isShowContent = false;
            ViewHideAnimation.gone(audioContent);

            //需要延迟之后再改变父控件的宽度
            new Handler().postDelayed(() -> {
                // Runs 500 ms later on the calling thread's Looper; when called from the timer's
                // onFinish, that is the main thread.
                ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x70);
                rootView.setLayoutParams(layoutParams);
            }, 500);

        }
    }

    /**
     * Must not be called while already shown, because WindowManager.addView rejects a view that is
     * already added.
     */
    public void showFloat() {
        //首先记录显示状态
        mIsShow = true;

        //读取上次位置
        if (mFloatBallParamsX != -1 && mFloatBallParamsY != -1) {
            // The stored values are the first-run seed or the last saved position.
            mFloatBallParams.x = mFloatBallParamsX;
            mFloatBallParams.y = mFloatBallParamsY;
        } else {
            // For example, at density 2 on a 1080x2000 screen, mDp48=96 and mDp167=334, giving
            // x=984 and y=1570.
            mFloatBallParamsX = mFloatBallParams.x = mScreenWidth - mDp48;
            mFloatBallParamsY = mFloatBallParams.y = mScreenHeight - mDp167 - mDp48;
        }

        if (isShowContent) {
            audioContent.setVisibility(View.VISIBLE);
            //展开内容区的宽度
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x250);
            rootView.setLayoutParams(layoutParams);
        } else {
            audioContent.setVisibility(View.GONE);
        }
        // Adds the window first, so the view is attached before welt needs it.
        mWindowManager.addView(this, mFloatBallParams);

        // welt is posted so it runs after layout; before that, getWidth and getHeight return 0 and
        // the snap targets would be wrong.
        post(this::welt);
        //显示悬浮的时候开启计时器
        startTimer();
    }

    public void dismissFloatView() {
        if (mIsShow) {
            //首先关闭计时器
            stopTimer();
            mIsShow = false;
            // Removes the view synchronously, so onDetachedFromWindow cancels the animations
            // before this returns.
            mWindowManager.removeViewImmediate(this);
            if (AudioServiceInstance.INSTANCE.getAudioPlayerService() != null)
                AudioServiceInstance.INSTANCE.getAudioPlayerService().getPlayStateObservable().removeObserver(playStateObserver);
        }
    }

    /**
     * @param url    图片链接
     * @param view   对应ImageView
     * @param color 边框颜色
     */
    @SuppressLint("CheckResult")
    public void loadImgHasBorder(final Context context, final String url, final ImageView view, final int color) {
        // Glide's into must run on the main thread, so the load is posted to the main Looper from
        // whichever thread calls this.
        new Handler(Looper.getMainLooper()).post(() -> {
            BaseRequestOptions requestOptions = new RequestOptions();
            ((RequestOptions) requestOptions).transform(new GlideCircleWithBorder(1, color));
            // A null or empty url shows the bundled cover instead; the circle transform draws a
            // 1-unit border in the given color.
            Glide.with(context).load(TextUtils.isEmpty(url) ? R.mipmap.icon_mp3_cover : url).apply((RequestOptions) requestOptions).into(view);
        });
    }

    /**
     * Re-reads everything from the service and does nothing when there is none; it stops the timer
     * first and restarts it at the end, so each update resets the 3.5 second collapse.
     */
    @SuppressLint("CheckResult")
    public void updatePlayState() {
        if (AudioServiceInstance.INSTANCE.getAudioPlayerService() != null) {
            //更新时如果正在展示内容区，就重置计时器
            if (isShowContent) {
                stopTimer();
            }
            // Title and cover are reloaded only when the data differs from currentData by equals,
            // which avoids reloading the image on every state change.
            if (AudioServiceInstance.INSTANCE.getAudioPlayerService().getAudioData() != null && !AudioServiceInstance.INSTANCE.getAudioPlayerService().getAudioData().equals(currentData)) {
                tvTitle.setText(AudioServiceInstance.INSTANCE.getAudioPlayerService().getAudioData().getTitle());
                loadImgHasBorder(BaseApplication.INSTANCE, AudioServiceInstance.INSTANCE.getAudioPlayerService().getAudioData().getPic(), ivCover, Color.parseColor("#D8D8D8"));
                currentData = AudioServiceInstance.INSTANCE.getAudioPlayerService().getAudioData();
            }
            // The next button shows only when the list holds more than one item.
            if (AudioServiceInstance.INSTANCE.getAudioPlayerService().getAudioListSize() > 1) {
                btnNext.setVisibility(View.VISIBLE);
            } else {
                //只有一首的时候，隐藏掉下一首的按键
                btnNext.setVisibility(View.GONE);
            }
            // States 0 and 2 show the play icon and end the rotation, and state 1 shows the pause
            // icon and starts it; any other value changes neither.
            if (AudioServiceInstance.INSTANCE.getAudioPlayerService().getPlayState() == 0) {
                btnPlay.setImageResource(R.drawable.ic_audio_float_play);
                // end jumps the cover to 360 degrees, which looks the same as 0.
                mCircleAnimator.end();
            } else if (AudioServiceInstance.INSTANCE.getAudioPlayerService().getPlayState() == 1) {
                btnPlay.setImageResource(R.drawable.ic_audio_float_pause);
                mCircleAnimator.start();
            } else if (AudioServiceInstance.INSTANCE.getAudioPlayerService().getPlayState() == 2) {
                btnPlay.setImageResource(R.drawable.ic_audio_float_play);
                mCircleAnimator.end();
            }

            if (isShowContent){
                startTimer();
            }
        }
    }

    /**
     * Last data rendered into the title and cover; it starts null, so the first non-null data is
     * always shown.
     */
    private AiBroadcastViewModel currentData;
    /**
     * Ignores the emitted value and rebuilds the whole view from the service.
     */
    private final Observer<Integer> playStateObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer event) {
            updatePlayState();
        }
    };

    @Override
    public void onClick(View dialog) {
        if (dialog.getId() == R.id.ivClose) {
            // Clears the static flag so the next showing starts collapsed; this handler does not
            // remove the window itself, only posts AudioCloseEvent on RxBus.
            isShowContent = false;
            if (AudioServiceInstance.INSTANCE.getAudioPlayerService() != null) {
                AudioServiceInstance.INSTANCE.getAudioPlayerService().closeAudio();
            }
            RxBus.getDefault().post(new AudioCloseEvent());
        } else if (dialog.getId() == R.id.ivPlay) {
            //根据播放状态切换播放、暂停、继续
            if (AudioServiceInstance.INSTANCE.getAudioPlayerService() != null) {
                // Uses the same state numbers as updatePlayState: 0 calls startAudio, 1 calls
                // pause and 2 calls resume.
                if (AudioServiceInstance.INSTANCE.getAudioPlayerService().getPlayState() == 0) {
                    AudioServiceInstance.INSTANCE.getAudioPlayerService().startAudio();
                } else if (AudioServiceInstance.INSTANCE.getAudioPlayerService().getPlayState() == 1) {
                    AudioServiceInstance.INSTANCE.getAudioPlayerService().pause();
                } else if (AudioServiceInstance.INSTANCE.getAudioPlayerService().getPlayState() == 2) {
                    AudioServiceInstance.INSTANCE.getAudioPlayerService().resume();
                }
            }
        } else if (dialog.getId() == R.id.ivNext) {
            if (AudioServiceInstance.INSTANCE.getAudioPlayerService() != null) {
                AudioServiceInstance.INSTANCE.getAudioPlayerService().next();
            }
        }
    }

    /**
     * Reflects only the showFloat and dismissFloatView calls, not whether the window is currently
     * attached.
     */
    public boolean isShow() {
        return mIsShow;
    }
}
