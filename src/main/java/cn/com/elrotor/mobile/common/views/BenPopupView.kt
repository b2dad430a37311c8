/*
 * Shows a bottom popup announcing updated privacy terms, with an agree button and a decline
 * button. onCreate builds the message once and turns the two bracketed document titles in it into
 * clickable spans. The spans' URLs come from string resources chosen by
 * BaseApplication.sIsXinhunan. Declining ends the whole process; agreeing stores the
 * privacyPolicyVersion passed to the constructor and dismisses the popup.
 */
package cn.com.elrotor.mobile.common.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.widget.TextView

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.R

import com.lxj.xpopup.core.BottomPopupView

import kotlin.system.exitProcess

class BenPopupView(context: Context,val privacyPolicyVersion:Int) : BottomPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.ben_popup_view_layout
    }

    @SuppressLint("SetTextI18n", "CutPasteId")
    override fun onCreate() {
        val strContent = SpannableStringBuilder()
        strContent.append("为了保障您的合法权益，更好地向您提供服务。我们对《隐私政策》和《用户协议》进行了更新，" +
                "请点击“同意”开始使用我们的产品和服务，我们将尽全力保护您的个人信息安全。")
        // The spans are set on this copy using offsets found in strContent; both hold the same
        // text, so the offsets match.
        val content = SpannableString(strContent.toString())
        val userLicense = "《用户协议》"
        val findIndex = strContent.indexOf(userLicense)
        // The searched title includes its brackets, six characters in all, so the span runs from
        // the opening bracket to the closing one.
        val endIndex = findIndex + userLicense.length
        val userAgreementUrl = if (BaseApplication.sIsXinhunan) {
            BaseApplication.INSTANCE!!.resources.getString(R.string.xhn_user_agreement_url)
        } else {
            BaseApplication.INSTANCE!!.resources.getString(R.string.xhncloud_user_agreement).appIdFormat(
                BaseApplication.INSTANCE!!.resources.getString(R.string.appid))
        }
        content.setSpan(
            MyClickableSpan("用户协议", userAgreementUrl),
            findIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val privacyPolicy = "《隐私政策》"
        val policyFindIndex = strContent.indexOf(privacyPolicy)
        val policyEndIndex = policyFindIndex + privacyPolicy.length

        val policyUrl = if (BaseApplication.sIsXinhunan) {
            BaseApplication.INSTANCE!!.resources.getString(R.string.xhn_privacy_policy)
        }else{

            BaseApplication.INSTANCE!!.resources.getString(R.string.xhncloud_privacy_policy).appIdFormat(
                BaseApplication.INSTANCE!!.resources.getString(R.string.appid))
        }
        content.setSpan(
            MyClickableSpan("隐私政策", policyUrl),
            policyFindIndex,
            policyEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<TextView>(R.id.tv_title).text = "${BaseApplication.INSTANCE!!.getString(R.string.application_name)}隐私政策更新"
        findViewById<TextView>(R.id.tv_content).text = content
        // Without LinkMovementMethod the TextView does not pass taps on to the clickable spans.
        findViewById<TextView>(R.id.tv_content).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
            // Declining terminates the whole process rather than only dismissing the popup.
            exitProcess(0)
        }
        findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            // Agreeing is the only button path that saves the version, so the stored value changes
            // only when the terms are accepted.
            SharedPreferencesTools.setPrivacyPolicyVersion(privacyPolicyVersion)
            dismiss()
        }
    }
}
