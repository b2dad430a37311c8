package cn.com.elrotor.mobile.xhnnews.column

import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.common.router.newslist.INewsListFragmentService
import cn.com.elrotor.mobile.xhnnews.R

/**
 * A column's page (NewsService.openColumn, openColumnWithParams): its name over its news list
 * (the news list module's list page). Extras: ParentID, ParentName, and optionally type (a
 * special list's type), topPic and from.
 */
open class ColumnActivity : BaseSlideBackActivity() {
    /** The extras that hold the column's id and name. */
    open val idKey = "ParentID"
    open val nameKey = "ParentName"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.push_list_activity)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.push_list_main_layout))
        val name = intent.getStringExtra(nameKey)
        findViewById<TextView>(R.id.common_center).text = name
        findViewById<View>(R.id.common_left).setOnClickListener { finish() }
        val params = NewsListParams().apply {
            category = intent.getStringExtra(idKey)
            // A special list's type picks its list model, as a list page's title does.
            title = intent.getStringExtra("type").takeUnless { it.isNullOrEmpty() } ?: name
            coverUrl = intent.getStringExtra("topPic")
            if (intent.hasExtra("from")) cover = intent.getIntExtra("from", 0).toString()
            enableRefresh = true
        }
        if (supportFragmentManager.findFragmentById(R.id.news_list_fragment_id) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.news_list_fragment_id, VocServiceLoader.load(INewsListFragmentService::class.java).getNewsListFragment(params))
                .commit()
        }
    }
}
