/*
 * Builds an author's page from its launch extras: a title bar with a back button, and a pager of
 * WitnessPersonalListFragment pages. Each page is given a uid and a review status. With a uid
 * there is one page and the tab strip is hidden. With an empty uid, a second page for status "1"
 * is added and the tabs are shown.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.personalhomepage

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import cn.com.elrotor.mobile.common.views.smarttablayout.MySmartTabLayout
import cn.com.elrotor.mobile.xhnmedia.R
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems

/**
 * A witness author's page (MediaService.openWitnessPersonalHomePage) under "title": the published
 * videos of "uid"; without one the user's own works, published and under review ("jumpTab" picks
 * the tab shown first).
 */
open class WitnessPersonalHomePageActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_witness_personal_home_page)
        findViewById<TextView>(R.id.personal_title).text = intent.getStringExtra("title")
        findViewById<View>(R.id.personal_back).setOnClickListener { finish() }
        // A missing "uid" extra is treated like an empty one, which selects the two-page layout.
        val uid = intent.getStringExtra("uid") ?: ""
        val pages = FragmentPagerItems(this)
        pages.add(page(getString(R.string.witness_published), uid, "0"))
        if (uid.isEmpty()) pages.add(page(getString(R.string.witness_reviewing), uid, "1"))
        val pager = findViewById<ViewPager>(R.id.personal_pager)
        pager.adapter = FragmentPagerItemAdapter(supportFragmentManager, pages)
        val tabs = findViewById<MySmartTabLayout>(R.id.personal_tabs)
        // Set before setViewPager, which builds the tabs from the pager's adapter; this is also
        // why the adapter is set on the line before.
        tabs.setCustomTabView(R.layout.media_tab_layout_cloud, R.id.custom_tab_title)
        tabs.setViewPager(pager)
        tabs.visibility = if (pages.size > 1) View.VISIBLE else View.GONE
        // Set last, once the adapter holds the pages. Without the extra, index 0, the published
        // page, is shown first.
        pager.currentItem = intent.getIntExtra("jumpTab", 0)
    }

    private fun page(title: String, uid: String, status: String) =
        FragmentPagerItem.of(title, WitnessPersonalListFragment::class.java, Bundle().apply {
            putString("uid", uid)
            putString("status", status)
        })
}
