/*
 * Overlays a video player with one witness item: its cover, a loading animation, the like count
 * and buttons for share, author, comments and full text. The player hands in its ControlWrapper
 * through attach, and onPlayStateChanged switches the cover, play icon and loading animation. The
 * same method starts or cancels a 10-second timer that awards points once per user and item.
 * setDataToView has to run before taps are handled, since it binds the Witness, reads the touch
 * slop used by onTouchEvent and routes the button clicks to onClick. The disposable field is
 * shared so that an idle or paused state can cancel a pending award.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail.weight

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.Animation
import android.widget.Toast

import androidx.core.content.ContextCompat

import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AudioServiceInstance
import cn.com.elrotor.mobile.base.customview.BaseViewImpl
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.appinfo.AppInfoManager
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.AppPointsInfo
import cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig.PointsApiUtil
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.common.rxbusevent.JumpWitnessPersonal
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.views.ZanAnimPopupView
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.WitnessDetailViewV2Binding
import cn.com.elrotor.mobile.xhnmedia.witness.detail.dialog.WitnessCommentListDialog
import cn.com.elrotor.mobile.xhnmedia.witness.detail.dialog.WitnessContentDialog
import cn.com.elrotor.mobile.xhnmedia.witness.detail.zan.WitnessZanUtil

import com.bumptech.glide.Glide
import com.like.LikeButton
import com.like.OnLikeListener
import com.elrotor.xhn.social_sdk_library.CustomShare

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import xyz.doikki.videoplayer.controller.ControlWrapper
import xyz.doikki.videoplayer.controller.IControlComponent
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.util.L

/**
 * 证见详情视频封面部分
 */
class WitnessDetailViewV2 : BaseViewImpl<WitnessDetailViewV2Binding, Witness>, IControlComponent {
    /**
     * Pixel position of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private var downX: Int = 0
    private var downY: Int = 0
    /**
     * Set from ViewConfiguration in setDataToView; a tap needs a movement strictly smaller than
     * this on both axes.
     */
    private var touchSlop = 0
    /**
     * Null until attach runs, so togglePlay calls made before that do nothing.
     */
    private var controlWrapper: ControlWrapper? = null
    /**
     * Handle of the pending points timer, replaced in onSubscribe and disposed on STATE_IDLE and
     * STATE_PAUSED.
     */
    var disposable: Disposable? = null

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)
    constructor(context: Context, attributes: AttributeSet, defStyleAttr: Int) : super(context, attributes, defStyleAttr)

    /**
     * Layout resource whose generated binding is WitnessDetailViewV2Binding.
     */
    override fun setViewLayoutId(): Int {
        return R.layout.witness_detail_view_v2
    }

    /**
     * Keeps the player's wrapper so a root click can toggle playback.
     */
    override fun attach(controlWrapper: ControlWrapper) {
        this.controlWrapper = controlWrapper
    }

    /**
     * The component adds itself as its own view.
     */
    override fun getView(): WitnessDetailViewV2 {
        return this
    }

    /**
     * Controller show and hide events are ignored, so the overlay stays as it is.
     */
    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
    }

    /**
     * Shown at the end of setDataToView and stopped once playback reaches STATE_PLAYING; the
     * drawable must be an AnimationDrawable or the cast throws.
     */
    fun startLoadingAnim(){
        if (dataBinding.loadingImage != null) {
            dataBinding.loadingImage.visibility = VISIBLE
            (dataBinding.loadingImage.drawable as AnimationDrawable).start()
        }
    }

    fun stopLoadingAnim(){
        if (dataBinding.loadingImage != null) {
            dataBinding.loadingImage.visibility = GONE
            (dataBinding.loadingImage.drawable as AnimationDrawable).stop()
        }
    }

    /**
     * The award flag is keyed by the user info string joined to the item id, for example "u1" and
     * "42" give "u142". The timer starts only when points are enabled, the share rule exists, the
     * user is logged in and that flag is still unset.
     */
    fun startPointsTimer() {
        val userInfo = SharedPreferencesTools.getUserInfo("mobile")

        //以前领过，这次不领了
        if (AppInfoManager.isPointsEnabled() && AppPointsInfo.hasRule(AppPointsInfo.ruleIdShare)
            && SharedPreferencesTools.isLogin()
            && !SharedPreferencesTools.getCommonDataBoolean(userInfo + viewModel.id, false)
        ) {
            //播放满10秒后领取积分
            Single.timer(10, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : SingleObserver<Long> {
                // On error no flag is written and no points are requested.
                override fun onError(e: Throwable) {

                }

                override fun onSubscribe(d: Disposable) {
                    // Kept so onPlayStateChanged can cancel the pending award. Each new timer
                    // disposes the previous one before replacing this handle.
                    this@WitnessDetailViewV2.disposable?.dispose()
                    this@WitnessDetailViewV2.disposable = d
                }

                // The flag is stored before the request, so later STATE_PLAYING events for this
                // item skip the timer.
                override fun onSuccess(t: Long) {
                    SharedPreferencesTools.setCommonDataBoolean(userInfo + viewModel.id, true)
                    PointsApiUtil.requestPoints(
                        AppPointsInfo.ruleIdShare,
                        newsId = viewModel.id, classId = viewModel.classid
                    )
                }
            })
        }
    }

    /**
     * Pausing disposes the timer and resuming starts a new full timer. For example, 7 seconds of
     * playback, a pause and then a resume need 10 more seconds before the award.
     */
    override fun onPlayStateChanged(playState: Int) {

        when (playState) {
            VideoView.STATE_IDLE -> {
                L.e("STATE_IDLE ${hashCode()}")
                dataBinding.coverImage.visibility = View.VISIBLE
                disposable?.dispose()
            }
            // Playing hides the loading animation, play icon and cover, pauses the floating audio
            // service and starts the points timer.
            VideoView.STATE_PLAYING -> {
                L.e("STATE_PLAYING ${hashCode()}")
                stopLoadingAnim()
                dataBinding.playIcon.visibility = View.GONE
                dataBinding.coverImage.visibility = View.GONE
                AudioServiceInstance.audioPlayerService?.pause()
                startPointsTimer()
            }
            VideoView.STATE_PREPARED -> L.e("STATE_PREPARED ${hashCode()}")
            // Only a toast is shown and the current views are left as they are.
            VideoView.STATE_ERROR -> {
                L.e("STATE_ERROR ${hashCode()}")
                Toast.makeText(context, R.string.dkplayer_error_message, Toast.LENGTH_SHORT).show()
            }
            // The cover stays hidden on pause, so the paused frame remains visible under the play
            // icon.
            VideoView.STATE_PAUSED -> {
                L.e("STATE_PAUSED ${hashCode()}")
                dataBinding.coverImage.visibility = View.GONE
                dataBinding.playIcon.visibility = View.VISIBLE
                disposable?.dispose()
            }
        }
    }


    /**
     * Toggles between play and pause, and does nothing before attach.
     */
    override fun onRootClick(view: View) {
        controlWrapper?.togglePlay()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x.toInt()
                downY = event.y.toInt()
                return true
            }
            MotionEvent.ACTION_UP -> {
                val x = event.x.toInt()
                val y = event.y.toInt()
                if (Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop) {
                    performClick()
                }
            }
        }
        return false
    }

    override fun onLockStateChanged(isLocked: Boolean) {
    }

    override fun onPlayerStateChanged(playerState: Int) {

    }

    override fun setProgress(duration: Int, position: Int) {

    }

    /**
     * This view is the click listener for the four buttons, so their clicks arrive in onClick.
     */
    override fun setDataToView(data: Witness) {
        dataBinding.viewModel = data
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        dataBinding.headLl.setOnClickListener(this)
        dataBinding.commentLl.setOnClickListener(this)
        dataBinding.btnTitleContent.setOnClickListener(this)
        dataBinding.btnShare.setOnClickListener(this)
        dataBinding.likeButton.setOnLikeListener(object : OnLikeListener {
            // The button is disabled and the shown count is raised locally, so an upvote of 5
            // shows 6 before the request completes.
            override fun liked(likeButton: LikeButton?) {
                //防止重复点击
                dataBinding.likeButton.isEnabled = false
                dataBinding.zanCountText.text = (viewModel.upvote.toInt() + 1).toString()
                WitnessZanUtil.zan(viewModel.id)
                ZanAnimPopupView.showZanAnim()
            }

            override fun unLiked(likeButton: LikeButton?) {

            }
        })

        //赞过的就不能再赞了
        dataBinding.likeButton.isEnabled = !viewModel.isZan
        // Items already liked show as liked and, per the line above, cannot be pressed.
        dataBinding.likeButton.isLiked = viewModel.isZan
        val zanCount = viewModel.zanCount
        // A null or empty zanCount shows the placeholder label instead of a number.
        if (zanCount == null || zanCount.isEmpty()) {
            dataBinding.zanCountText.text = "点赞"
        } else {
            dataBinding.zanCountText.text = viewModel.zanCount
        }

        // The placeholder shows until the cover image loads.
        Glide.with(context).load(viewModel.picture).placeholder(R.mipmap.witness_video_bg).into(dataBinding.coverImage)

        // The same head icon serves as both placeholder and error image.
        CommonTools.loadImage(
            context, viewModel.avator, dataBinding.headImage,
            R.drawable.icon_witness_head, R.drawable.icon_witness_head
        )
        startLoadingAnim()
    }


    /**
     * Each branch is chosen by the id of the clicked view. Ids that match no branch are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_share -> {
                // The two share calls differ only in the ninth argument, false or true, picked by
                // sIsXinhunan. The link is url, or video when url is empty, and context must be an
                // Activity for the cast to succeed.
                if (BaseApplication.sIsXinhunan) {
                    CustomShare.share(
                        context as Activity, viewModel.title, viewModel.content,
                        if (!TextUtils.isEmpty(viewModel.url)) viewModel.url else viewModel.video, null, false, true, false, false, null
                    )
                } else {
                    CustomShare.share(
                        context as Activity, viewModel.title, viewModel.content,
                        if (!TextUtils.isEmpty(viewModel.url)) viewModel.url else viewModel.video, null, false, true, false, true, null
                    )
                }
            }
            R.id.head_ll -> {
                // The author page event is posted only when the item was not opened from a news
                // list.
                if (!viewModel.isFromNewsList) {
                    RxBus.getDefault().post(JumpWitnessPersonal())
                }
            }
            R.id.comment_ll -> {
                if (context != null) {
                    // Opens the comment list for this item's id.
                    WitnessCommentListDialog.show(context, viewModel.id)
                }
            }
            R.id.btn_title_content -> {
                if (context != null) {
                    // Shows the title and full content in a dialog.
                    WitnessContentDialog.show(context, viewModel.title, viewModel.content)
                }
            }
        }
    }
}
