/*
 * Shows, in a bottom popup, either the comments on one witness item or the replies under one
 * comment, paged from WitnessDetailApi. onCreate wires the comment button, then the tips helper,
 * then the adapter, and then requests page 1; the network callbacks use the tips helper and the
 * adapter, so both must exist before any request. The fields page, replyId and currentComment are
 * shared by loadPage, the callbacks and the dialogs. A successful post of a comment or reply
 * resets paging to page 1, reloads, and posts WitnessAddCommentEvent on RxBus. Likes go through
 * AddZanCallBack, which records the like locally and updates the tapped view.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService
import cn.com.elrotor.mobile.common.rxbusevent.WitnessAddCommentEvent
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.utils.DateUtil
import cn.com.elrotor.mobile.common.utils.ICommentCallback
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.witness.detail.adapter.WitnessCommentAdapter
import cn.com.elrotor.mobile.xhnmedia.witness.detail.api.WitnessDetailApi
import cn.com.elrotor.mobile.xhnmedia.witness.detail.bean.WitnessCommentPackage
import cn.com.elrotor.mobile.xhnmedia.witness.detail.bean.WitnessReplyPackage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.core.BottomPopupView

/**
 * The primary constructor lists a witness's comments; the secondary constructor turns the popup
 * into the reply list of one comment.
 */
@SuppressLint("ViewConstructor")
class WitnessCommentListPopupView(
    context: Context,
    private var witnessId	: String
) : BottomPopupView(context) {

	/**
	 * Used by checkLogin to open the login screen when the user is not logged in.
	 */
	private val loginService = VocServiceLoader.load(ILoginService::class.java)

    private val btnPinglun by lazy { popupContentView.findViewById<View>(R.id.btn_pinglun) as LinearLayout }
    private val mRecyclerView by lazy { popupContentView.findViewById<View>(R.id.mRecyclerView) as RecyclerView }
   	private val original_view by lazy { popupContentView.findViewById<View>(R.id.original_view) as View }

    private lateinit var adapter 			: WitnessCommentAdapter
    private lateinit var tipsHelper			: DefaultTipsHelper

    /**
     * One-based page number. The load-more listener increments it, a retry or a successful post
     * resets it to 1, and a failed later page decrements it so the next load-more asks for the
     * same page again.
     */
    private var page				= 1

    /**
     * Read only in reply-list mode, where getReplyList fetches the replies of this comment.
     */
    private var commentId			= ""
    /**
     * Target of the next reply. Item buttons and the child-reply listener set it, or
     * showCommentDialog in reply mode; addReplyCallBack reads it when the text is submitted.
     */
    private var replyId				= ""
   	private var isReplyList			= false
   	/**
   	 * Original comment from the latest reply-list response; it stays null until one arrives.
   	 */
   	private var currentComment		: WitnessCommentPackage.CommentDataBean? 	= null

    constructor(context: Context, witnessId: String, commentId:String, isReplyList: Boolean) : this(context, witnessId){
		this.witnessId		= witnessId
		this.commentId		= commentId
    	this.isReplyList	= isReplyList
	}

   	/**
   	 * A non-empty page replaces the list on page 1 and is appended on later pages. A page with
   	 * fewer than 10 items turns load-more off; for example, page 2 with 7 items is appended, shows
   	 * a "no more" toast, and stops further loads.
   	 */
   	private val commentCallBack = object : MvvmNetworkObserver<WitnessCommentPackage>{
    		override fun onSuccess(t: WitnessCommentPackage, isFromCache: Boolean) {
			// Throws if the response has no data or no list.
			val commentList = t.data!!.list!!.data
			if (commentList.size > 0) {
				if (page <= 1) {
					adapter.setNewData(commentList)
					// fewer than a full page means there is nothing more to load
					if (commentList.size < 10) {
						adapter.setEnableLoadMore(false)
					}
				} else {
					adapter.addData(commentList)
					if (commentList.size < 10) {
						MyToast.show(context, "没有更多了！")
						adapter.setEnableLoadMore(false)
					}
				}
			} else {
				// An empty response with an empty list shows the empty-state tips; with items
				// already shown it only toasts. Load-more is turned off in both cases.
				if (adapter.data.size <= 0) {
					tipsHelper.showEmpty(R.mipmap.tips_no_comment, true, context.getString(R.string.witness_write_comment))
				} else {
					if (page <= 1) {
						MyToast.show(context, "没有数据！")
					} else {
						MyToast.show(context, "没有更多了！")
					}
				}
				adapter.setEnableLoadMore(false)
			}
			// Ends the load-more footer only when this response came from a load-more request.
			if (adapter.isLoading) {
				adapter.loadMoreComplete()
			}
			tipsHelper.hideLoading()
    		}

    		// showError gets whether the list is still empty. Rolling back page keeps the paging
    		// position in step with the data actually shown.
    		override fun onFailure(e: ResponseThrowable) {
			if(adapter.isLoading){
				adapter.loadMoreComplete()
			}
			tipsHelper.hideLoading()
			MyToast.show(BaseApplication.INSTANCE, e.message)
			tipsHelper.showError(adapter.data.size <= 0, e.message)
			if(page>1){
				page--
				adapter.loadMoreFail()
			}
    		}
    }

	/**
	 * Paging works as in commentCallBack. The header view is also refreshed whenever the response
	 * carries the original comment.
	 */
	private val replyCallBack = object : MvvmNetworkObserver<WitnessReplyPackage> {
		override fun onSuccess(t: WitnessReplyPackage, isFromCache: Boolean) {
			val commentList = t.data!!.data
			currentComment	= t.data!!.origial
			if (currentComment != null) {
				bindOriginalView()
			}
			if (commentList.size > 0) {
				if (page <= 1) {
					adapter.setNewData(commentList)
					if (commentList.size < 10) {
						adapter.setEnableLoadMore(false)
					}
				} else {
					adapter.addData(commentList)
					if (commentList.size < 10) {
						MyToast.show(context, "没有更多了！")
						adapter.setEnableLoadMore(false)
					}
				}
			} else {
				if (adapter.data.size <= 0) {
					tipsHelper.showEmpty(R.mipmap.tips_no_comment, true, context.getString(R.string.witness_write_comment))
				} else {
					if (page <= 1) {
						MyToast.show(context, "没有数据！")
					} else {
						MyToast.show(context, "没有更多了！")
					}
				}
				adapter.setEnableLoadMore(false)
			}
			if (adapter.isLoading) {
				adapter.loadMoreComplete()
			}
			tipsHelper.hideLoading()
		}

		override fun onFailure(e: ResponseThrowable) {
			MyToast.show(BaseApplication.INSTANCE, e.message)
			tipsHelper.showError(adapter.data.size <= 0, e.message)
			if (page > 1) {
				page--
				adapter.loadMoreFail()
			}
			if (adapter.isLoading) {
				adapter.loadMoreComplete()
			}
			tipsHelper.hideLoading()
		}
	}

	/**
	 * Posts a top-level comment on witnessId. On success it reloads page 1 with the loading view
	 * and tells other screens through RxBus.
	 */
	private val addCommentCallBack = object : ICommentCallback {

		override fun dismiss() {
		}

		override fun onSubmit(text: String) {
			WitnessDetailApi.addComment(witnessId, text, BaseObserver<BaseBean>(null, object :
					MvvmNetworkObserver<BaseBean> {
				override fun onSuccess(t: BaseBean, isFromCache: Boolean) {
					page	= 1
					loadPage(page, true)
					Toast.makeText(context, t.message, Toast.LENGTH_SHORT).show()
					RxBus.getDefault().post(WitnessAddCommentEvent(witnessId))
				}
				override fun onFailure(e: ResponseThrowable) {
					// Throws if the failure carries no message.
					Toast.makeText(context, e.message!!, Toast.LENGTH_SHORT).show()
				}
			}))
		}
	}

	/**
	 * Replies to whatever replyId held when the dialog was opened.
	 */
	private val addReplyCallBack = object : ICommentCallback {
		override fun dismiss() {
		}
		override fun onSubmit(text: String) {
			WitnessDetailApi.addReply(witnessId, replyId, text, BaseObserver<BaseBean>(null, object :
					MvvmNetworkObserver<BaseBean> {
				override fun onSuccess(t: BaseBean, isFromCache: Boolean) {
					page	= 1
					loadPage(page, true)
					Toast.makeText(context, t.message, Toast.LENGTH_SHORT).show()
					RxBus.getDefault().post(WitnessAddCommentEvent(witnessId))
				}
				override fun onFailure(e: ResponseThrowable) {
					Toast.makeText(context, e.message!!, Toast.LENGTH_SHORT).show()
				}
			}))
		}
	}


	/**
	 * Callers pass the page field. isReplyList chooses the endpoint and, with it, which callback
	 * handles the result.
	 */
	private fun loadPage(page: Int, isShowLoading: Boolean ) {
		tipsHelper.showLoading(isShowLoading)
		if(isReplyList){
			WitnessDetailApi.getReplyList(commentId, page, BaseObserver<WitnessReplyPackage>(null, replyCallBack))
		}else {
			WitnessDetailApi.getCommentList(witnessId, page, BaseObserver<WitnessCommentPackage>(null, commentCallBack))
		}
	}

	/**
	 * The first lambda retries from page 1 without the loading view; the second opens the
	 * new-comment dialog. The header for the original comment is shown only in reply mode.
	 */
	private fun initTips(){
		tipsHelper =
				DefaultTipsHelper(context, mRecyclerView, { page = 1; loadPage(page, false) }, {
					showCommentDialog("") })
		tipsHelper.setPaddingTop(context.resources.getDimensionPixelOffset(R.dimen.x20))
		if(isReplyList){
			original_view.visibility = View.VISIBLE
		}
	}

	/**
	 * Fills the header from currentComment and sets its click listeners again on each bind. If
	 * this device recorded a like for the comment, it shows upvote plus one and the liked flipper
	 * child; for example, upvote "12" displays the formatted 13. toInt throws on a non-numeric
	 * upvote.
	 */
	private fun bindOriginalView() {
		CommonTools.loadImage(context,
				currentComment!!.avatar,
				original_view.findViewById<View>(R.id.iv_head) as ImageView,
				R.mipmap.ic_user_head,
				R.mipmap.ic_user_head)
		original_view.findViewById<TextView>(R.id.tv_username).text = currentComment!!.userName
		original_view.findViewById<TextView>(R.id.tv_comment_content).text = currentComment!!.content
		original_view.findViewById<TextView>(R.id.tv_time).text = DateUtil.formatPublishTime(currentComment!!.addTime.toLong())
		original_view.findViewById<TextView>(R.id.lv_Item_likes_count).text = currentComment!!.upvote
		original_view.apply {
			findViewById<View>(R.id.btn_comment).setOnClickListener {
				showCommentDialog(currentComment!!.userName)
			}
			findViewById<View>(R.id.btn_zan).setOnClickListener {
				// The tapped like button is passed as the view that AddZanCallBack updates.
				WitnessDetailApi.addZan(witnessId, currentComment!!.id,
						BaseObserver<BaseBean>(null, AddZanCallBack(currentComment!!, it))
				)
			}
		}
		val likeCountInt = currentComment!!.upvote.toInt()
		if(SharedPreferencesTools.isCommentZan(context,currentComment!!.id)){
			original_view.findViewById<ViewFlipper>(R.id.comment_like_vf).displayedChild = 1
			original_view.findViewById<TextView>(R.id.lv_Item_likes_count).text = CommonTools.formatNumber((likeCountInt + 1))
		}else{
			original_view.findViewById<ViewFlipper>(R.id.comment_like_vf).displayedChild = 0
			original_view.findViewById<TextView>(R.id.lv_Item_likes_count).text = CommonTools.formatNumber(likeCountInt)
		}
	}

	/**
	 * Creates the adapter and sets its reply, load-more and item-button listeners.
	 */
	private fun initAdapter() {
		adapter = WitnessCommentAdapter(R.layout.item_witness_comment, arrayListOf(), witnessId, object: WitnessCommentAdapter.ChildReplyListener{
			override fun onChildReply(replyId: String, userName: String) {
				this@WitnessCommentListPopupView.replyId = replyId
				showCommentDialog(userName)
			}
		})
		mRecyclerView.isNestedScrollingEnabled = false
		mRecyclerView.layoutManager = LinearLayoutManager(context)
		// Increments page before the request; the failure callbacks undo this.
		adapter.setOnLoadMoreListener({
			page++
			loadPage(page, false)
		}, mRecyclerView)
		adapter.onItemChildClickListener 	= BaseQuickAdapter.OnItemChildClickListener { baseQuickAdapter, view, position ->
			val item = baseQuickAdapter.data[position] as WitnessCommentPackage.CommentDataBean
			when (view?.id) {
				// Replies to this row's comment, with its author in the hint.
				R.id.btn_comment -> {
					replyId	= item.id
					showCommentDialog(item.userName)
				}
				R.id.btn_zan -> {
					replyId				= item.id
					// Null when the row is not laid out, and then no like request is sent.
					val finView		= adapter.getViewByPosition(position, R.id.btn_zan)
					if (finView != null) {
						WitnessDetailApi.addZan(witnessId, item.id,
								BaseObserver<BaseBean>(null, AddZanCallBack(item, finView))
						)
					}
				}
			}
		}
		mRecyclerView.adapter = adapter
	}

	/**
	 * On success it stores the like in preferences, so later header binds show it. It then writes
	 * upvote plus one into the given view in red and flips to the liked child. The comment bean's
	 * upvote itself is left unchanged.
	 */
	class AddZanCallBack(private val comment: WitnessCommentPackage.CommentDataBean, private val itemView: View)
		: MvvmNetworkObserver<BaseBean>{

		override fun onSuccess(t: BaseBean?, isFromCache: Boolean) {
			SharedPreferencesTools.setCommentZan(BaseApplication.INSTANCE, comment.id)
			updateLikeCount((comment.upvote.toInt() + 1).toString(), itemView)
		}

		private fun updateLikeCount(zans: String, view: View?) {
			// Does nothing when the count string is empty or no view was given.
			if (!TextUtils.isEmpty(zans) && view != null) {
				view.findViewById<TextView>(R.id.lv_Item_likes_count).text = zans
				view.findViewById<TextView>(R.id.lv_Item_likes_count).setTextColor(Color.parseColor("#F6261E"))
				view.findViewById<ViewFlipper>(R.id.comment_like_vf).displayedChild = 1
			}
		}
		override fun onFailure(e: ResponseThrowable) {
			MyToast.show(BaseApplication.INSTANCE, e.message)
		}
	}
	/**
	 * Needs a login. In reply mode every reply goes to the original comment, and an empty name
	 * falls back to its author. In comment mode a non-empty name opens a reply to the replyId set
	 * just before; an empty name opens a new top-level comment.
	 */
	private fun showCommentDialog(replyName: String) {
		if(checkLogin()) {
			// Does nothing until currentComment is set, which only happens once a reply-list
			// response has arrived.
			if(isReplyList) {
				val comment = currentComment ?: return
				// in the reply list every reply goes to the original comment
				replyId	= comment.id
				val n = if (replyName.isNotEmpty()) replyName else comment.userName
				WitnessCommentEditDialog.showWithHint(context, addReplyCallBack, "回复 $n：")
			} else {
				if(replyName.isNotEmpty()) {
					WitnessCommentEditDialog.showWithHint(context, addReplyCallBack, "回复 $replyName：")
				} else {
					WitnessCommentEditDialog.show2(context, addCommentCallBack)
				}
			}
		}
	}

	/**
	 * The order matters: tipsHelper and adapter must be set before loadPage, whose callbacks use
	 * both.
	 */
	override fun onCreate() {
		btnPinglunClick()
		initTips()
		initAdapter()
		loadPage(page, true)
	}


	/**
	 * Returns false after a toast and a jump to login when the user is not logged in.
	 */
	fun checkLogin(): Boolean {
		return if (SharedPreferencesTools.isLogin())
			true
		else {
			MyToast.show("您还未登录,请先登录")
			loginService.gotoLogin(context)
			false
		}
	}

	private fun btnPinglunClick() {
		// An empty name means a new comment in list mode, or a reply to the original author in
		// reply mode.
		btnPinglun.setOnClickListener { showCommentDialog("") }
	}

	override fun getImplLayoutId() = R.layout.dialog_witness_list_layout
}
