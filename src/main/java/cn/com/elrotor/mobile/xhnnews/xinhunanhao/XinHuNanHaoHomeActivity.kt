/*
 * Picks one of two modes from the "id" extra. With an id, the header shows the account's name and
 * avatar and the list loads that account's news. Without one, the header shows the home title, the
 * list is the recommend list and a 关注 tab is added. Fragments are tagged with their tab's view id,
 * so a recreated activity finds and reuses them instead of adding copies. showTab keeps one
 * fragment shown, hiding the one held in shown.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.common.router.newslist.INewsListFragmentService
import cn.com.elrotor.mobile.common.router.newslist.NewsListStringType
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.xinhunanhao.focus.XinHuNanHaoFocusFragment
import com.bumptech.glide.Glide

/**
 * An account's home (extras "id", "name", "avatar"): its name and avatar over its news list; without
 * an id, the accounts' home: its 推荐 tab the 新湖南号 recommend list, its 关注 tab XinHuNanHaoFocusFragment.
 */
class XinHuNanHaoHomeActivity : BaseSlideBackActivity() {
    /**
     * The fragment now visible. showTab hides it before showing another.
     */
    private var shown: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xhnh_home_activity)
        findViewById<View>(R.id.common_left).setOnClickListener { finish() }
        val id = intent.getStringExtra("id")
        val params = NewsListParams()
        // A null id and an empty id both open the accounts' home.
        if (id.isNullOrEmpty()) {
            findViewById<TextView>(R.id.xhnh_name).setText(R.string.xhnh_home_title)
            params.title = NewsListStringType.XHNH_RECOMMEND_PAGE.value
        } else {
            findViewById<TextView>(R.id.xhnh_name).text = intent.getStringExtra("name")
            val avatar = findViewById<ImageView>(R.id.xhnh_avatar)
            avatar.visibility = View.VISIBLE
            Glide.with(this).load(intent.getStringExtra("avatar")).into(avatar)
            params.title = NewsListStringType.XIN_HU_NAN_HAO_PERSONAL_PAGE_LIST.value
            // The account id is handed to the list fragment as its extra.
            params.extra = id
        }
        // After a restore the fragment under the recommend tab's tag already exists and is reused.
        // The recommend tab's page holds the account's list too.
        val fragment = supportFragmentManager.findFragmentByTag(R.id.xhnh_tab_recommend.toString())
            ?: VocServiceLoader.load(INewsListFragmentService::class.java).getNewsListFragment(params)
        // On a restore the focus fragment may still be attached, and setting it here makes showTab
        // hide it. On a first start this is null.
        shown = supportFragmentManager.findFragmentByTag(R.id.xhnh_tab_focus.toString())
        // The recommend page is always shown first, whichever mode is used.
        showTab(fragment, R.id.xhnh_tab_recommend)
        if (id.isNullOrEmpty()) {
            findViewById<View>(R.id.xhnh_tabs).visibility = View.VISIBLE
            val focus = supportFragmentManager.findFragmentByTag(R.id.xhnh_tab_focus.toString())
                ?: XinHuNanHaoFocusFragment()
            findViewById<View>(R.id.xhnh_tab_recommend).setOnClickListener { showTab(fragment, it.id) }
            findViewById<View>(R.id.xhnh_tab_focus).setOnClickListener { showTab(focus, it.id) }
        }
    }

    /** Shows [tab]'s page in place of the one shown, [tabId]'s title marked. */
    private fun showTab(tab: Fragment, tabId: Int) {
        supportFragmentManager.beginTransaction().apply {
            shown?.let { hide(it) }
            // A fragment already added is only shown. A new one is added under its tab's id as
            // tag, which is the tag the lookups in onCreate use.
            if (tab.isAdded) show(tab) else add(R.id.news_list_fragment_id, tab, tabId.toString())
        }.commit()
        shown = tab
        for (t in listOf(R.id.xhnh_tab_recommend, R.id.xhnh_tab_focus)) {
            // The selected tab's title gets the first colour and the other tab's title the second.
            findViewById<TextView>(t).setTextColor(if (t == tabId) 0xFFD7000F.toInt() else 0xFF333333.toInt())
        }
    }
}
