package cn.com.elrotor.mobile.xhnmedia.witness.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.com.elrotor.mobile.base.fragment.BaseFragment
import cn.com.elrotor.mobile.common.x5webview.X5WebView

/** A 视听 tab page that shows the web page at its argument "url". */
class MediaWebPageFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        X5WebView(requireContext(), null).apply { loadUrl(requireArguments().getString("url") ?: "") }
}
