/*
 * Presents a witness item over the video player with the same layout and binding as
 * WitnessDetailViewV2. Player state handling is left to VideoDetailView, and this class supplies
 * only the layout, the root-click toggle and the loading animation.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail.weight

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View

import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.common.views.videodetail.VideoDetailView
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.WitnessDetailViewV2Binding

class WitnessDetailViewV3 : VideoDetailView<WitnessDetailViewV2Binding, Witness> {

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)

    constructor(context: Context, attributes: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributes,
        defStyleAttr
    )

    override fun setViewLayoutId(): Int {
        return R.layout.witness_detail_view_v2
    }

    override fun getView(): WitnessDetailViewV3 {
        return this
    }

    override fun onRootClick(view: View) {
        // Uses the wrapper inherited from VideoDetailView and does nothing while it is null.
        mControlWrapper?.togglePlay()
    }

    /**
     * Loading hooks of the base class; the drawable must be an AnimationDrawable for the cast to
     * succeed.
     */
    override fun showLoading() {
        if (dataBinding.loadingImage != null) {
            dataBinding.loadingImage.visibility = VISIBLE
            (dataBinding.loadingImage.drawable as AnimationDrawable).start()
        }
    }

    override fun hideLoading() {
        if (dataBinding.loadingImage != null) {
            dataBinding.loadingImage.visibility = GONE
            (dataBinding.loadingImage.drawable as AnimationDrawable).stop()
        }
    }



}
