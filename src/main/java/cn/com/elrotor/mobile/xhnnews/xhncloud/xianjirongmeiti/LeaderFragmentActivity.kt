/*
 * Shows the leaders of one type in a list that starts empty and is filled by a single request made
 * in onCreate. A successful answer replaces the adapter's data, while a failed answer or a stream
 * error only shows a toast. The leader page receives the tapped leader as a JSON string.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.xianjirongmeiti

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.xiangzheng.LeaderDetailActivity
import cn.com.elrotor.mobile.xhnnews.xiangzheng.adapter.LeaderRvAdapter

/**
 * The leaders of a type (NewsService.openLeaderFragment, extras "title" and "type") from the cloud
 * backend, in LeaderRvAdapter's rows; a leader opens the leader page with the leader as its "map".
 */
class LeaderFragmentActivity : BaseSlideBackActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leader_list)
        initCommonTitleBar(intent.getStringExtra("title"), this)
        val adapter = LeaderRvAdapter(R.layout.item_xz_leader, mutableListOf(), this)
        findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // This listens for clicks on child views inside a row, not on the row itself; the leader
        // at that position is serialised with Gson into the "map" extra.
        adapter.setOnItemChildClickListener { _, _, position ->
            startActivity(Intent(this, LeaderDetailActivity::class.java).putExtra("map", GsonUtils.toJsonString(adapter.data[position])))
        }
        val params = ApixhncloudApi.getCommonParams()
        // A missing "type" extra is sent as "" rather than left out.
        params["type"] = intent.getStringExtra("type") ?: ""
        ApixhncloudApi.createService(XianJiRongMeiTiApiInterface::class.java).getLeaderList(params)
                .subscribe({ if (it.isSuccess) adapter.setNewData(it.leaderData) else MyToast.show(it.message) }, { MyToast.show(it.message) })
    }

    override fun onClick(v: View?) {
        // Only the title bar's left button closes the page.
        if (v?.id == R.id.common_left) finish()
    }
}
