/*
 * Shows the host animation in an inflated layout. ApngImageLoader is asked to load imgUrl into the
 * ImageView. After 300 ms, startAnimation checks that view for an attached ApngDrawable and loops
 * it. If none is attached yet, an APNGDrawable read from the bundled asset is set instead.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.request.RequestOptions
import com.evnedor.wxhn.newslist.R
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader
import com.github.sahasbhop.apngview.ApngDrawable
import com.github.sahasbhop.apngview.ApngImageLoader

@SuppressLint("ViewConstructor", "CheckResult")
class ApngAndroidView constructor(context: Context,imgUrl:String?) :
    FrameLayout(context) {
    init {
        // Inflated with attachToRoot false so that it can be added explicitly once setup is done.
        val view: View = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.apng_android_view, this, false)
        val assetStreamLoader = AssetStreamLoader(context, "ic_ai_zhuchiren.png")
        val drawable = APNGDrawable(assetStreamLoader)
        val options = RequestOptions().apply {
            placeholder(drawable)
            error(drawable)
        }
        ApngImageLoader.getInstance().displayImage(imgUrl, view.findViewById<ImageView>(R.id.apng_im))
        // The no-argument Handler posts to the constructing thread's Looper, so the check runs on
        // that thread after the delay.
        Handler().postDelayed({
            startAnimation(view,drawable)
        },300)
        addView(view)
    }

    private fun startAnimation(view: View, drawable: APNGDrawable) {
        val apngDrawable = ApngDrawable.getFromView(view.findViewById(R.id.apng_im))

        if (apngDrawable != null) {
            // Int.MAX_VALUE plays keeps the animation repeating for as long as the view lives.
            apngDrawable.setNumPlays(Int.MAX_VALUE)
            apngDrawable.start()
        } else {
            // The fallback covers both a failed load and a load still running after 300 ms.
            view.findViewById<ImageView>(R.id.apng_im).setImageDrawable(drawable)
        }
    }
}
