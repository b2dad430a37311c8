/*
 * Shows the comments of one reply in a pull-to-refresh list, with an optional button that leads to
 * the source article or topic. Intent extras are read inside createViewModel, before the bundle
 * (what=5 plus the reply id) and the view model key are built from replyId. Once the view exists,
 * the status bar, title bar, list and source button are set up. Network results replace the
 * adapter's items when they changed and always end the refresh animation.
 */
package cn.com.elrotor.mobile.common.commonview.comment.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.mvvm.view.MvvmActivity
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.commonview.comment.adapter.CommentAdapter
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentListViewModel
import cn.com.elrotor.mobile.common.databinding.ActivityCommentDetailBinding
import cn.com.elrotor.mobile.common.router.topic.ITopicService
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService
import cn.com.elrotor.mobile.common.spi.SPIInstance
import com.scwang.smartrefresh.layout.header.ClassicsHeader

class CommentDetailActivity : MvvmActivity<ActivityCommentDetailBinding, CommentListViewModel, BaseViewModel>(), View.OnClickListener {

    @JvmField
    val tag: String = "CommentDetailActivity"

    @JvmField
    var topicId = 0

    @JvmField
    var newsId: String = ""

    @JvmField
    var contentType: String = ""

    @JvmField
    var replyId: String = ""

    @JvmField
    var isTopic: Boolean = false

    @JvmField
    var isReply = 1

    @JvmField
    var allowReply: Boolean = false // 是否允许回复

    lateinit var commentAdapter: CommentAdapter

    @JvmField
    var source = "" // 评论 source

    override fun createViewModel(): CommentListViewModel {
        initIntentData()
        val bundle = Bundle()
        bundle.putInt("what", 5)
        bundle.putString("id", replyId)
        // The "5-" plus replyId key gives each reply its own view model instance in this
        // activity's store.
        return ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return CommentListViewModel(bundle) as T
            }
        })["5-" + replyId, CommentListViewModel::class.java]
    }

    /**
     * 显示原文按钮
     */
    fun showOriginalButton() {
        // The button appears only for a non-empty newsId that is not a topic and whose type is not
        // "-1"; otherwise the title bar's right view is left unchanged.
        if (!TextUtils.isEmpty(newsId) && "-1" != contentType && !isTopic) {
            common_right.visibility = View.GONE
            common_right_text.visibility = View.VISIBLE
            common_right_text.text = "原文"
        }
    }

    /**
     * 读取 Intent 中的参数
     */
    fun initIntentData() {
        // The null-safe calls fall back to these defaults both for a missing extra and for a null
        // intent.
        topicId = intent?.getIntExtra("zt", 0) ?: 0
        isReply = intent?.getIntExtra("is_reply", 1) ?: 1
        contentType = intent?.getStringExtra("isAtlas") ?: ""
        newsId = intent?.getStringExtra("news_id") ?: ""
        isTopic = intent?.getBooleanExtra("isTopic", false) ?: false
        replyId = intent?.getStringExtra("reply_id") ?: ""
    }

    fun initRecyclerView() {
        viewDataBinding.refreshLayout.run {
            // Only pull-to-refresh is enabled, so the list shows a single page.
            this.setEnableLoadMore(false)
            setRefreshHeader(ClassicsHeader(mContext))
        }
        // allowReply and source are not read from the intent, so the adapter gets their current
        // values, by default false and "".
        commentAdapter = CommentAdapter(isReply, allowReply, source)
        viewDataBinding.rvlist.setHasFixedSize(true)
        viewDataBinding.rvlist.layoutManager = LinearLayoutManager(mContext)
        viewDataBinding.rvlist.adapter = commentAdapter
    }

    fun init() {
        initCommonTitleBar("评论详情", this)
        initRecyclerView()
        showOriginalButton()
    }


    override val layoutId: Int
        get() = R.layout.activity_comment_detail

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.common_left -> finish()
            R.id.common_right_text -> {
                // The activity finishes before the target opens, so going back from the article
                // does not return here.
                finish()
                // 跳转原文
                if ("20" == contentType) {
                    VocServiceLoader.load(ITopicService::class.java)?.openTopic(newsId)
                } else {
                    // An empty type passes null. Any other value must be numeric text, because it
                    // is parsed with Integer.parseInt.
                    if (contentType.isEmpty()) {
                        SPIInstance.newsService.openNewsDetail(newsId, null, null, null, null, null, null, null, "", null)
                    } else {
                        SPIInstance.newsService.openNewsDetail(newsId, null, null, null, null, Integer.parseInt(contentType), null, null, "", null)
                    }
                }
            }
        }
    }

    override val noDataResID: Int
        get() = R.mipmap.tips_no_comment

    override fun getFragmentTag(): String {
        return tag
    }

    override fun onNetworkResponded(sender: MutableList<BaseViewModel>?, isDataUpdated: Boolean) {
        if (isDataUpdated) {
            // Items are replaced only when the data changed, but both indicators are finished in
            // every case.
            commentAdapter.setItems(sender)
        }
        viewDataBinding.refreshLayout.run {
            this.finishRefresh()
            this.finishLoadMore()
        }
    }

    override fun onViewCreated() {
        // Applies the immersive status bar using content_ll before init builds the title bar, list
        // and source button.
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById<View>(R.id.content_ll) as View)
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
