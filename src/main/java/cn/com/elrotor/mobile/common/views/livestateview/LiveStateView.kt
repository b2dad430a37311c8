/*
 * Shows a badge for one of four live-stream states, keyed by the string codes "1" to "4". Each
 * state sets its own background drawable and label. Only the live state shows and plays the
 * animation, and only the slow-live state shows the icon. Any other value, null included, hides
 * the whole view. The binding is inflated in the three-argument constructor, which the other two
 * delegate to, so setLiveState works at any point after construction.
 */
package cn.com.elrotor.mobile.common.views.livestateview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.databinding.ItemLiveStateViewBinding

class LiveStateView : FrameLayout {
    companion object {
        // 1.预告（等待）2.直播中3.回顾直播4.慢直播。
        const val STATE_PREVIEW = "1"
        const val STATE_LIVE = "2"
        const val STATE_REVIEW = "3"
        const val STATE_SLOW_LIVE = "4"
    }
    lateinit var binding: ItemLiveStateViewBinding
    /**
     * Delegates with defStyle 0, and through it to the constructor that inflates the binding.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyle: Int
    ) : super(
        context,
        attributeSet,
        defStyle
    ) {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToParent false and then added by hand with addView, so the root
        // becomes the single child of this FrameLayout.
        binding = ItemLiveStateViewBinding.inflate(
            layoutInflater,
            this,
            false
        )
        addView(binding.root)
    }
    /**
     * Each known state sets VISIBLE again because an earlier unknown value may have hidden the
     * view. For example, null sets GONE, then "2" shows the view again with the animation playing.
     */
    fun setLiveState(state: String?) {
        when (state) {
            STATE_PREVIEW -> {
                visibility = View.VISIBLE
                binding.backGround.setBackgroundResource(R.drawable.bg_live_0)
                // Cancelled before hiding so an animation started by an earlier "2" does not keep
                // running while gone.
                binding.animationViewLive.cancelAnimation()
                binding.animationViewLive.visibility = View.GONE
                binding.liveIcon.visibility = View.GONE
                binding.liveState.text = "直播预告"
            }
            STATE_LIVE -> {
                visibility = View.VISIBLE
                binding.backGround.setBackgroundResource(R.drawable.bg_live_1)
                binding.animationViewLive.visibility = View.VISIBLE
                binding.animationViewLive.playAnimation()
                binding.liveIcon.visibility = View.GONE
                binding.liveState.text = "直播中"
            }
            STATE_REVIEW -> {
                visibility = View.VISIBLE
                binding.backGround.setBackgroundResource(R.drawable.bg_live_2)
                binding.animationViewLive.cancelAnimation()
                binding.animationViewLive.visibility = View.GONE
                binding.liveIcon.visibility = View.GONE
                // Unlike the other states, this label comes from a string resource.
                binding.liveState.text = resources.getString(R.string.lives_review_text)
            }
            STATE_SLOW_LIVE -> {
                visibility = View.VISIBLE
                binding.backGround.setBackgroundResource(R.drawable.bg_live_3)
                binding.animationViewLive.cancelAnimation()
                binding.animationViewLive.visibility = View.GONE
                binding.liveIcon.visibility = View.VISIBLE
                binding.liveState.text = "慢直播"
            }
            else -> {
                // The animation is stopped here as well, since the whole badge disappears.
                binding.animationViewLive.cancelAnimation()
                visibility = View.GONE
            }
        }
    }
}
