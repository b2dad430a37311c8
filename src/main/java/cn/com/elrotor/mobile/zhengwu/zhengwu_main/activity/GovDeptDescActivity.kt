/*
 * Shows a government department's picture, name and HTML introduction, all taken from intent
 * extras. No data is requested from a server. init reads the extras, replacing missing ones with
 * "", then loads the picture with Glide and the introduction into a WebView.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.zhengwu.R
import cn.com.elrotor.mobile.zhengwu.databinding.ActivityGovDeptDescBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

internal class GovDeptDescActivity : BaseSlideBackActivity(), View.OnClickListener {
    private lateinit var viewBinding: ActivityGovDeptDescBinding

    /**
     * htmlHead and htmlTail wrap govIntro into a full page with a viewport meta tag and a UTF-8
     * charset declaration.
     */
    private var htmlHead = "<!DOCTYPE html><html><head><title>示例应用-新闻</title><meta content=\"width=device-width, initial-scale_in=1.0, minimum-scale_in=1.0, maximum-scale_in=1.0,user-scalable=no\" name=\"viewport\" id=\"viewport\"><meta charset=\"utf-8\" /></head><body>"
    private var htmlTail = "</body></html>"
    private var govName = ""
    private var govPic = ""
    private var govIntro = ""

    private fun readIntentExtras() {
        intent.apply {
            govName = getStringExtra("gov_name") ?: ""
            govPic = getStringExtra("gov_pic") ?: ""
            govIntro = getStringExtra("gov_intro") ?: ""
        }
        initCommonTitleBar(govName, this@GovDeptDescActivity)
    }

    /**
     * The values returned by the RequestOptions calls are dropped, which this suppression covers.
     */
    @SuppressLint("CheckResult")
    private fun loadIntro() {
        val options = RequestOptions()
        options.centerCrop()
        options.placeholder(R.drawable.default_pic)
        // default_pic serves as both the loading placeholder and the error image.
        options.error(R.drawable.default_pic)
        Glide.with(this@GovDeptDescActivity)
                .load(govPic)
                .apply(options)
                .into(viewBinding.deptImage)

        viewBinding.deptName.text = govName

        // govIntro is inserted as raw HTML between head and tail.
        val depDate = htmlHead + govIntro + htmlTail
        viewBinding.webView.loadDataWithBaseURL("file:///android_asset", depDate, "text/html", "UTF-8", null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityGovDeptDescBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
                this, true, false, viewBinding.topBar
        )
        init()
    }

    private fun init() {
        readIntentExtras()
        loadIntro()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only the title bar's left button is handled, and it closes the screen.
            R.id.common_left -> {
                finish()
            }
            else -> {
            }
        }
    }

}
