/*
 * Shows one leader's résumé text in a scrolling view built in code, with no layout file.
 */
package cn.com.elrotor.mobile.xhnnews.xiangzheng

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.common.db.tables.XZ_leader

/** The leader's résumé (领导简介) tab: the description of the leader handed in as JSON under "leader_info". */
class LLJSFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val leader = GsonUtils.fromJson(arguments?.getString("leader_info"), XZ_leader::class.java)
        // 16 dp converted to pixels, so on a density of 3 each side gets 48 px of padding.
        val padding = (16 * resources.displayMetrics.density).toInt()
        return ScrollView(requireContext()).apply {
            addView(TextView(context).apply {
                // With no parsed leader this is null, and the text view stays empty.
                text = leader?.absContent
                textSize = 15f
                setPadding(padding, padding, padding, padding)
            })
        }
    }
}
