package cn.com.elrotor.mobile.xhnnews.xinhunanhao

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.common.router.newslist.INewsListFragmentService
import cn.com.elrotor.mobile.common.router.newslist.NewsListStringType
import cn.com.elrotor.mobile.xhnnews.R
import com.bumptech.glide.Glide

/**
 * An account's home (extras "id", "name", "avatar"): its name and avatar over its news list; without
 * an id, the accounts' home: the 新湖南号 recommend list.
 */
class XinHuNanHaoHomeActivity : BaseSlideBackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xhnh_home_activity)
        findViewById<View>(R.id.common_left).setOnClickListener { finish() }
        val id = intent.getStringExtra("id")
        val params = NewsListParams()
        if (id.isNullOrEmpty()) {
            findViewById<TextView>(R.id.xhnh_name).setText(R.string.xhnh_home_title)
            params.title = NewsListStringType.XHNH_RECOMMEND_PAGE.value
        } else {
            findViewById<TextView>(R.id.xhnh_name).text = intent.getStringExtra("name")
            val avatar = findViewById<ImageView>(R.id.xhnh_avatar)
            avatar.visibility = View.VISIBLE
            Glide.with(this).load(intent.getStringExtra("avatar")).into(avatar)
            params.title = NewsListStringType.XIN_HU_NAN_HAO_PERSONAL_PAGE_LIST.value
            params.extra = id
        }
        val fragment = VocServiceLoader.load(INewsListFragmentService::class.java).getNewsListFragment(params)
        supportFragmentManager.beginTransaction().add(R.id.news_list_fragment_id, fragment).commit()
    }
}
