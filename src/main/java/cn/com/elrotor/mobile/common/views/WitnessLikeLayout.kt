/*
 * Tells single taps from double taps on its content and, on each double tap, pops a heart at the
 * touch point that bounces, then rises and fades before being removed. onTouchEvent counts presses
 * and compares their times against a 200 ms window. A lone press schedules a delayed check through
 * scheduleReset, and resetClickCount reports a single tap only if no second press arrived in the
 * meantime. The count and the times are state shared between the touch handler and that check.
 */
package cn.com.elrotor.mobile.common.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat

import cn.com.elrotor.mobile.base.R

import java.util.Random

/**
 * Description:  为布局增加点赞、双击点赞的功能
 */
class WitnessLikeLayout : FrameLayout{

    constructor(context: Context) : super(context){
        // Hearts grow to twice their size, so children must be allowed to draw outside their own
        // bounds.
        clipChildren = false //取消View边界
        heartDrawable = ContextCompat.getDrawable(context,R.mipmap.ic_heart)!!
    }
    constructor(context: Context,attrs:AttributeSet?): super(context,attrs){
        clipChildren = false //取消View边界
        heartDrawable = ContextCompat.getDrawable(context,R.mipmap.ic_heart)!!
    }
    constructor(context: Context,attrs:AttributeSet?,defStyleAttr:Int) : super(context,attrs,defStyleAttr){
        clipChildren = false //取消View边界
        heartDrawable = ContextCompat.getDrawable(context,R.mipmap.ic_heart)!!

    }

    private var likeListener: LikeClickListener? = null

    private var clickCount = 0 //点击计数
    private var firstClickTime: Long = 0 // 第一次点击时间
    private var lastClickTime: Long = 0 // 再次点击时间
    private val doubleClickInterval: Long = 200 //双击间隔时间 200ms

       private var  heartDrawable :Drawable    //爱心图片
    /**
     * 延时重置
     */
    private fun scheduleReset() {
        //延时重置clickCount
        Handler().postDelayed(Runnable { resetClickCount() }, doubleClickInterval)
    }

    /**
     * 重置clickCount 判断为单击还是双击
     */
    private fun resetClickCount() {
        // A count of 2 or more means a double tap already fired, so there is no reset and no
        // single-tap callback; the count stays high until a later press outside the window sets it
        // back to 1.
        if (clickCount < 2) {
            //清零
            clickCount = 0
            //单击回调
            if (likeListener != null) {
                likeListener!!.onSingleClick()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent):Boolean{
        if(event.action == MotionEvent.ACTION_DOWN){

            //多次点击计数器累加
            clickCount++
            //记录第一次点击事件
            if(clickCount == 1){
                // Example: a press at 0 ms records 0, and its release schedules the check for
                // about 200 ms; a second press at 150 ms gives 150 - 0 < 200, a double tap, and
                // the check then finds a count of 2 and does nothing.
                firstClickTime = System.currentTimeMillis()

            }else if(clickCount >= 2){
                //再次点击时间
                lastClickTime = System.currentTimeMillis()
                //时间差
                if(lastClickTime - firstClickTime < doubleClickInterval){
                    addHeartView(event.x,event.y)
                    if(likeListener !=null){
                        likeListener!!.onDoubleClick()
                    }
                    //将本次点击作为下次双击事件的起始点击
                    firstClickTime = lastClickTime
                    return true
                }else{
                    //超过时间差，重新开始点击计数
                    clickCount = 1
                    // Example: presses at 0 and 350 ms give 350 >= 200, so the second press starts
                    // a new count as a first press at 350.
                    firstClickTime = lastClickTime
                }
            }

        }else if(MotionEvent.ACTION_UP == event.action){
            // Only a release that follows a first press schedules the single-tap check.
            if(clickCount <=1){
                scheduleReset()
            }
        }
        return true
    }

    fun setLikeClickListener(likeListener:LikeClickListener){
        this.likeListener  = likeListener
    }

    interface LikeClickListener{
        fun onSingleClick()
        fun onDoubleClick()
    }


    /**
     * 添加爱心
     */
    fun addHeartView(x:Float,y:Float){
        val  layoutParams = FrameLayout.LayoutParams(heartDrawable.intrinsicWidth,heartDrawable.intrinsicHeight)
        // Puts the heart's bottom centre at the touch point: a 100 x 80 drawable tapped at (300,
        // 400) gets margins of 250 and 320.
        layoutParams.leftMargin = (x - heartDrawable.intrinsicWidth /2).toInt()
        layoutParams.topMargin = (y - heartDrawable.intrinsicHeight).toInt()
        val heartView = ImageView(context)
        heartView.scaleType = ImageView.ScaleType.MATRIX      //标记为Matrix
        val matrix = Matrix()                                  //新建Matrix
        matrix.postRotate(getRandomRotate())                  //旋转图片
        heartView.imageMatrix = matrix                         //设置图片Matrix
        heartView.setImageDrawable(heartDrawable)
        heartView.layoutParams = layoutParams
        addView(heartView)
        //开始动画
        val bounceAnim = createBounceAnimator(heartView)
        val flingAnim = createFadeOutAnimator(heartView)

        bounceAnim.start()
        //弹动结束后开始渐隐
        bounceAnim.addListener(object : AnimatorListenerAdapter(){
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                flingAnim.start()
            }
        })
        flingAnim.addListener(object : AnimatorListenerAdapter(){
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Each heart lives about 600 ms, a 100 ms bounce plus a 500 ms fade, and is then
                // removed so the views do not pile up.
                removeView(heartView)
            }
        })

    }

    /**
     * 创建渐隐动画
     */
    fun createFadeOutAnimator(view: ImageView): AnimatorSet {
        // The heart doubles in size and rises 150 pixels while fading to 0.1 opacity.
        val o1 = ObjectAnimator.ofFloat(view, "alpha", 1F, 0.1F)
        val o2 = ObjectAnimator.ofFloat(view, "scaleX", 1F, 2.0F)
        val o3 = ObjectAnimator.ofFloat(view, "scaleY", 1F, 2.0F)
        val o4 = ObjectAnimator.ofFloat(view, "translationY", 0F, -150F)

        val set = AnimatorSet()
        set.playTogether(o1, o2, o3, o4)
        set.duration = 500
        return set
    }

    /**
     * 弹动动画
     */
    fun createBounceAnimator(view: ImageView): AnimatorSet {
        val scaleInX = ObjectAnimator.ofFloat(view, "scaleX", 1.2F, 1.0F)
        val scaleInY = ObjectAnimator.ofFloat(view, "scaleY", 1.2F, 1.0F)
        val set = AnimatorSet()
        set.playTogether(scaleInX, scaleInY)
        set.duration = 100
        return set
    }

    /**
     * 获取-10到10间的随机数 为了旋转图片
     * @return 返回-10到10间的随机数
     */
    private fun getRandomRotate(): Float {
        // nextInt(20) yields 0 to 19, so the angle ranges from -10 to 9 degrees.
        return (Random().nextInt(20) - 10).toFloat()
    }
}
