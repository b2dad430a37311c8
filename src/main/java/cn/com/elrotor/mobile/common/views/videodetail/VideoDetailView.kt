/*
 * Serves as a base view for a video detail item and also as a control component of the doikki
 * VideoView player. The player hands in its ControlWrapper through attach, then reports play-state
 * changes. On those changes the view toggles the thumbnail, play button and loading indicator, and
 * starts progress. Clicks on known child ids go to open hooks that are empty here, for subclasses
 * to override. A touch that goes down and up within mScaledTouchSlop calls performClick.
 */
package cn.com.elrotor.mobile.common.views.videodetail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.Toast
import androidx.databinding.ViewDataBinding
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AudioServiceInstance
import cn.com.elrotor.mobile.base.customview.BaseViewImpl
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.R
import kotlin.math.abs
import xyz.doikki.videoplayer.controller.ControlWrapper
import xyz.doikki.videoplayer.controller.IControlComponent
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.util.L

open class VideoDetailView<T : ViewDataBinding, D : BaseViewModel> : BaseViewImpl<T, D>,
    IControlComponent {
    /**
     * Null until attach is called, and every use goes through ?. so earlier calls do nothing.
     */
    var mControlWrapper: ControlWrapper? = null


    /**
     * Returns this view itself, so the component and the view it gives the player are the same
     * object.
     */
    override fun getView(): VideoDetailView<T, D> {
        return this
    }

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)
    constructor(context: Context, attributes: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributes,
        defStyleAttr
    )

    /**
     * Binds nothing here, so any data shown comes from subclasses.
     */
    override fun setDataToView(data: D) {

    }

    override fun setViewLayoutId(): Int {
        return R.layout.base_video_detail_view
    }

    /**
     * btn_share and layout_share both lead to onShareClick, and ids not listed are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_share -> {
                //分享
                onShareClick()
            }

            R.id.head_ll -> {
                //作者
                onHeadClick()
            }
            R.id.comment_ll -> {
                //评论
                onCommentClick()
            }
            R.id.btn_title_content -> {
                //点击事件
                onTitleClick()
            }
            R.id.layout_share -> onShareClick()
            R.id.layout_favorite -> onFavoriteClick()
            R.id.layout_more -> onExtraClick()
        }
    }
    open fun onShareClick() {

    }

    open fun onCommentClick() {

    }

    open fun onHeadClick() {

    }

    open fun onTitleClick() {

    }

    open fun commentClick() {
    }

    open fun onFavoriteClick() {
    }

    open fun onExtraClick() {
    }

    override fun attach(controlWrapper: ControlWrapper) {
        this.mControlWrapper = controlWrapper
    }

    /**
     * Views are looked up by id and cast to ImageView on each change, so the layout must hold
     * iv_thumb and play_btn as ImageViews or the cast throws.
     */
    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            VideoView.STATE_IDLE -> {
                L.e("STATE_IDLE " + hashCode())
                (findViewById<View>(R.id.iv_thumb) as ImageView).visibility = VISIBLE
            }
            VideoView.STATE_PLAYING -> {
                L.e("STATE_PLAYING " + hashCode())
                hideLoading()
                mControlWrapper?.startProgress()
                (findViewById<View>(R.id.play_btn) as ImageView).visibility = GONE
                (findViewById<View>(R.id.iv_thumb) as ImageView).visibility = GONE
                // The audio player service, if present, is paused whenever video playback starts.
                AudioServiceInstance.audioPlayerService?.pause()
            }
            VideoView.STATE_PAUSED -> {
                L.e("STATE_PAUSED " + hashCode())
                (findViewById<View>(R.id.iv_thumb) as ImageView).visibility = GONE
                (findViewById<View>(R.id.play_btn) as ImageView).visibility = VISIBLE
            }
            VideoView.STATE_ERROR -> {
                L.e("STATE_ERROR " + hashCode())
                // Errors only show a toast and leave the thumbnail and play button as they were.
                Toast.makeText(context, R.string.dkplayer_error_message,Toast.LENGTH_SHORT).show()
            }
            VideoView.STATE_PREPARED -> {
                L.e("STATE_PREPARED " + hashCode())
            }
            else -> {
            }
        }
    }

    override fun onPlayerStateChanged(playerState: Int) {

    }

    override fun setProgress(duration: Int, position: Int) {

    }

    /**
     * loading_view must be an ImageView whose drawable is an AnimationDrawable, or the casts here
     * and in hideLoading throw.
     */
    open fun showLoading(){
        (findViewById<View>(R.id.loading_view) as ImageView).visibility = View.VISIBLE
        ((findViewById<View>(R.id.loading_view) as ImageView).drawable as AnimationDrawable).start()
    }
    open fun hideLoading(){
        (findViewById<View>(R.id.loading_view) as ImageView).visibility = View.GONE
        ((findViewById<View>(R.id.loading_view) as ImageView).drawable as AnimationDrawable).stop()
    }

    override fun onLockStateChanged(isLocked: Boolean) {

    }

    /**
     * Touch-down position in whole pixels, compared against the release position on ACTION_UP.
     */
    private var downX = 0
    private var downY = 0
    /**
     * Starts at 0, where no offset can be below it, so it must be set to a positive value before
     * taps count as clicks.
     */
    var mScaledTouchSlop = 0
    override fun onRootClick(view: View) {
        mControlWrapper?.let {
            it.togglePlay()
        }
        return
    }

    /**
     * 按下后在 mScaledTouchSlop 范围内抬起时视为一次点击
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x.toInt()
                downY = event.y.toInt()
                // Consuming ACTION_DOWN is what makes the view receive the matching ACTION_UP.
                return true
            }
            MotionEvent.ACTION_UP -> {
                val x = event.x.toInt()
                val y = event.y.toInt()
                val offsetX = abs(x - downX)
                val offsetY = abs(y - downY)
                // With a slop of 8, a touch down at (100,200) and up at (105,203) gives offsets 5
                // and 3, which counts as a click. Up at (110,200) gives offset 10, which does not.
                if (offsetX < mScaledTouchSlop && offsetY < mScaledTouchSlop) {
                    performClick()
                }
            }
        }
        // Every event except ACTION_DOWN, UP included, is reported as not consumed.
        return false
    }

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {

    }
}
