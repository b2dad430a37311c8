/*
 * Renders one comment row: author, time, expandable text, recommend and digest tags, like state,
 * attached images, address, and optionally the related news title, a delete button and a nested
 * list of replies. setDataToView keeps the bound comment in a field that reply() and emojiCallback
 * read later, so a comment must be bound before either can run. A like goes through commentService
 * with an AddZanCallBack, which raises the count, records the like in SharedPreferencesTools and
 * switches the like flipper. On the next bind, that same preference check decides the liked look.
 * Replies open CommentDialogV2, whose send callback posts through addCommentReply while the
 * loading dialog is shown; delete asks for confirmation first.
 */
package cn.com.elrotor.mobile.common.commonview.comment.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.autoservice.IZhengWuService;
import cn.com.elrotor.mobile.base.customview.BaseViewImpl;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.commondialog.CommonDialog;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.databinding.ItemCommentBinding;
import cn.com.elrotor.mobile.common.router.IntentUtil;
import cn.com.elrotor.mobile.common.router.comment.ICommentService;
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService;
import cn.com.elrotor.mobile.common.router.umeng.IUmengAutoService;
import cn.com.elrotor.mobile.common.rxbusevent.PublishEvent;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.common.utils.DateUtil;
import cn.com.elrotor.mobile.common.views.ExpandableTextView;
import cn.com.elrotor.mobile.common.views.emojicomment.CommentDialogV2;
import cn.com.elrotor.mobile.common.views.emojicomment.IEmojiCommentCallback;
import cn.com.elrotor.mobile.common.views.ninegrid.CommentNineGridLayout;
import cn.com.elrotor.mobile.common.views.ninegrid.OnItemPictureClickListener;

import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.List;

public class CommentItemView extends BaseViewImpl<ItemCommentBinding, Comment> {
    /**
     * Selects the WZ variants of the delete and like calls, the publish page in reply(), and the
     * detail screen opened from the news title.
     */
    public boolean isZhengWu;
    public boolean showReplies;
    /**
     * Last comment passed to setDataToView; reply() and emojiCallback read its UserName, NewsID
     * and ID.
     */
    public Comment comment;
    public IZhengWuService zhengWuService = VocServiceLoader.load(IZhengWuService.class);
    public ICommentService commentService = VocServiceLoader.load(ICommentService.class);
    public ILoginService loginService = VocServiceLoader.load(ILoginService.class);
    /**
     * Read only by reply() when isZhengWu is set, as the target of the publish page.
     */
    public String newsId;
    /**
     * A non-empty value sends setDataToView into the same branch as hideActions.
     */
    public String sourceId;
    /**
     * Built once per view in the main constructor; emojiCallback shows it while a reply is being
     * sent and hides it in onFinish.
     */
    public LoadingPopupView loadingDialog;
    /**
     * reply() does nothing unless this equals 1.
     */
    public int mode;
    /**
     * In that mode a click on the content also opens the comment detail page rather than the reply
     * dialog.
     */
    public boolean hideActions; //为true时显示所属新闻标题及删除入口
    /**
     * Same as mode 1, not ZhengWu, replies shown, actions not hidden.
     */
    public CommentItemView(Context context) {
        this(context, 1);
    }

    /**
     * Looks up the count text and the flipper by id inside the given view, so the view must
     * contain both; an empty count or a null view leaves everything unchanged. Child 1 of the
     * flipper is the liked state, matching setDataToView.
     */
    public static void showLikeCount(String likesCount, View view) {
        if (TextUtils.isEmpty(likesCount) || view == null) return;
        TextView tvLikeNum = view.findViewById(R.id.lv_Item_likes_count);
        tvLikeNum.setTextColor(BaseApplication.INSTANCE.getResources().getColor(R.color.liked_text));
        tvLikeNum.setText(likesCount);
        ((ViewFlipper)view.findViewById(R.id.comment_like_vf)).setDisplayedChild(1);
    }

    public CommentItemView(Context context, boolean isZhengWu, String newsId, int mode, boolean hideActions) {
        // Replies are always shown for this constructor; newsId is set only after the delegated
        // constructor returns.
        this(context,isZhengWu, true, mode, hideActions);
        this.newsId = newsId;
    }

    public CommentItemView(Context context, boolean isZhengWu, String newsId, int mode, boolean hideActions, String sourceId) {
        // Like the constructor above, but also stores sourceId, which gives the news-title and
        // delete layout even when hideActions is false.
        this(context,isZhengWu, true, mode, hideActions);
        this.newsId = newsId;
        this.sourceId = sourceId;
    }

    public CommentItemView(Context context, int mode) {
        this(context, false, true, mode, false);
    }

    public CommentItemView(Context context, boolean isZhengWu, boolean showReplies, int mode, boolean hideActions) {
        super(context);
        this.isZhengWu = isZhengWu;
        this.showReplies = showReplies;
        this.mode = mode;
        this.hideActions = hideActions;
        // The dialog text is the submit string resource; nothing is shown until a reply is sent.
        loadingDialog = CommonDialog.Companion.createLoadingView(getContext(), getContext().getString(R.string.submit), false);
    }

    /**
     * 设置CommentNineGridLayout 的数据
     */
    public static void setupNineGrid(CommentNineGridLayout commentNineGridLayout, Comment comment) {

        // The clicked index and image view are not used; the gallery always receives the whole URL
        // list, with the textcolor argument passed as "point" and "from" set to 1.
        commentNineGridLayout.setListener(new OnItemPictureClickListener() {
            @Override
            public void onItemPictureClick(int index, int textcolor, String topic, List<String> urlList, ImageView imageView) {
                Intent intent = new Intent();
                intent.putExtra("point", textcolor);
                intent.putExtra("imgs", urlList.toArray(new String[urlList.size()]));
                intent.putExtra("title", "");
                intent.putExtra("from", 1);
                SPIInstance.getNewsService().openGallery(intent);
            }
        });
        commentNineGridLayout.setIsShowAll(false);
        commentNineGridLayout.setSpacing(5.0f);  //图片间的间距
        // Set the URLs last, after the listener, show-all flag and spacing are in place.
        commentNineGridLayout.setUrlList(comment.imgs);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.item_comment;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void setDataToView(Comment comment) {
        // Kept for reply() and emojiCallback, which run later from click handlers.
        this.comment = comment;
        dataBinding.userName.setText(comment.UserName);
        dataBinding.commentTime.setText(DateUtil.formatPublishTime(comment.AddTime));
        //用户内容文本
        ExpandableTextView comment_expand_tv = dataBinding.commentContent;
        comment_expand_tv.setContentText(CommonTools.toSpannable(comment.Content), 0);

        // Only does something when BaseApplication.sIsXinhunan is set; otherwise the click is
        // ignored.
        dataBinding.userName.setOnClickListener(v -> {
            if (BaseApplication.sIsXinhunan) {
                loginService.startPersonalHomePageActivity(getContext(), comment.UserID, false);
            }
        });
        ExpandableTextView expandableTextView = new ExpandableTextView(this.getContext());
        expandableTextView.setExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {
            }

            @Override
            public void onShrink(ExpandableTextView view) {
            }
        });
        // A null or any value other than "1" counts as not recommended, so the tag is hidden.
        dataBinding.recommendTag.setVisibility(TextUtils.equals("1", comment.is_recommend)? View.VISIBLE : View.GONE);
        if (TextUtils.equals("1", comment.is_recommend)) {
            dataBinding.recommendIcon.setVisibility(View.VISIBLE);
            // Every branch sets the background explicitly, so a reused row does not keep the
            // highlight from an earlier recommended comment.
            dataBinding.commentLayout.setBackground(getContext().getResources().getDrawable(R.drawable.bg_jrlp));
        } else {
            dataBinding.recommendIcon.setVisibility(View.GONE);
            dataBinding.commentLayout.setBackground(getContext().getResources().getDrawable(R.color.trans));
        }
//      评论长按复制以及举报
        dataBinding.commentContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Position 0 copies the raw Content text; position 1 opens the report page.
                CommonDialog.Companion.showBottomMenuDialog(getContext(), new String[]{"复制", "举报"}, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (position) {
                            case 0:
                                String copyContent = comment.Content;
                                ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboardManager.setText(copyContent);
                                MyToast.show("复制成功");
                                break;
                            case 1:
                                // The report page receives the app id, a fixed type of 4 and this
                                // comment's ID as query parameters.
                                String url = "https://h5.example/app/pages/report/index?appid=" + BaseApplication.sAppId + "&type=4&sid=" + comment.ID;
                                SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, url);
                                break;
                        }
                    }
                });
                // Returning true consumes the long press.
                return true;
            }
        });

        dataBinding.avatar.setOnClickListener(v -> {
            if (BaseApplication.sIsXinhunan) {
                loginService.startPersonalHomePageActivity(getContext(), comment.UserID, false);
            }
        });

        // With no avatar URL the whole avatar area is hidden instead of showing the placeholder
        // image.
        if (!TextUtils.isEmpty(comment.avatar)) {
            CommonTools.loadImage(getContext(), comment.avatar, dataBinding.avatar, R.mipmap.icon_personal, R.mipmap.icon_personal);
            dataBinding.avatarLayout.setVisibility(View.VISIBLE);
        }  else {
            dataBinding.avatarLayout.setVisibility(View.GONE);
        }

        // A like stored on this device wins over the server state. When upvote is 0 the row shows
        // 1 so the like is visible, e.g. upvote 0 shows "1" while upvote 5 shows "5".
        if (SharedPreferencesTools.isCommentZan(getContext(), comment.ID)) {
            dataBinding.likeFlipper.setDisplayedChild(1);
            if (comment.upvote == 0) {
                dataBinding.likeCount.setText(CommonTools.formatNumber(comment.upvote + 1));
            } else {
                dataBinding.likeCount.setText(CommonTools.formatNumber(comment.upvote));
            }
            dataBinding.likeCount.setTextColor(getResources().getColor(R.color.liked_text));
        } else {
            dataBinding.likeFlipper.setDisplayedChild(0);
            dataBinding.likeCount.setText(CommonTools.formatNumber(comment.upvote));
            dataBinding.likeCount.setTextColor(getResources().getColor(R.color.like_text_item));
        }

        // Applied after the avatar check above, so for these comments the avatar area is hidden
        // but still takes its space, whatever the avatar URL.
        if (comment.isXW) {
            dataBinding.avatarLayout.setVisibility(View.INVISIBLE);
        }

        // The handler receives the bound comment, so a later rebind replaces it with the new one.
        dataBinding.likeLayout.setOnClickListener(v -> onLikeClick(comment, v));
        // 九宫格图片
        CommentNineGridLayout nineGridLayout = dataBinding.nineGrid;
        // Images are set up only when the list has entries; otherwise the grid is hidden.
        if (comment.imgs.size() > 0) {
            nineGridLayout.setVisibility(View.VISIBLE);
            setupNineGrid(nineGridLayout, comment);
        } else {
            nineGridLayout.setVisibility(View.GONE);
        }

        //设置地址
        View address_layout = dataBinding.addressLayout;
        if (!TextUtils.isEmpty(comment.address)) {
            address_layout.setVisibility(View.VISIBLE);
            dataBinding.addressText.setText(comment.address);
        } else {
            address_layout.setVisibility(View.GONE);
        }

        // Cleared to an empty string rather than hidden, so old text does not stay in a reused
        // row.
        if (!TextUtils.isEmpty(comment.location)) {
            dataBinding.locationText.setText(comment.location);
        } else {
            dataBinding.locationText.setText("");
        }
        //设置精华
        if (comment.digest == 1) {
            dataBinding.digestTag.setVisibility(View.VISIBLE);
        } else {
            dataBinding.digestTag.setVisibility(View.GONE);
        }

        // This branch shows the news title and, for the user's own comments, a delete button; the
        // other branch wires the reply button instead.
        if (hideActions || !TextUtils.isEmpty(sourceId)) {
            // Delete needs sIsXinhunan to be false and a stored uid equal to the comment's UserID;
            // both ids must be non-empty.
            if (!BaseApplication.sIsXinhunan && !TextUtils.isEmpty(comment.UserID)
                    && !TextUtils.isEmpty(SharedPreferencesTools.getUserInfo("uid"))
                    && comment.UserID.equals(SharedPreferencesTools.getUserInfo("uid"))) {// 判断评论是否是自己发表
                dataBinding.deleteFlipper.setVisibility(View.VISIBLE);
                dataBinding.deleteFlipper.setDisplayedChild(1);
                dataBinding.deleteButton.setOnClickListener(v -> onDeleteClick(comment, v));
            } else {
                dataBinding.deleteFlipper.setDisplayedChild(0);
                dataBinding.deleteFlipper.setVisibility(View.GONE);
            }

            // In this branch a content click opens the comment detail page instead of the reply
            // dialog.
            dataBinding.commentContent.setOnClickListener(v -> {
                onReplyClick(comment, v);
            });


            dataBinding.newsLayout.setVisibility(View.VISIBLE);
            dataBinding.newsTitle.setText(comment.Title);
            dataBinding.newsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ZhengWu rows open the detail page by NewsID; the others follow the comment's
                    // router value.
                    if (isZhengWu) {
                        zhengWuService.startWenZhengDetailActivity(comment.NewsID);
                    } else {
                        IntentUtil.startActivityByRouter(getContext(), comment.getRouter());
                    }
                }
            });
        } else {
            // Both targets call reply(null), which addresses the bound comment's author.
            dataBinding.replyButton.setOnClickListener(replyClickListener);
            dataBinding.commentContent.setOnClickListener(replyClickListener);
            dataBinding.newsLayout.setVisibility(View.GONE);
        }
        //回复
        if (showReplies && comment.reply.size() > 0) {
            dataBinding.replyLayout.setVisibility(View.VISIBLE);
            // Counts above 2 add a link to the full list, e.g. reply_num 5 shows "查看全部5条回复". Every
            // entry in comment.reply is still rendered below, whatever the count.
            if (comment.reply_num > 2) {
                dataBinding.moreReplyLayout.setVisibility(View.VISIBLE);
                dataBinding.moreReplyLayout.setOnClickListener(v -> onMoreRepliesClick(comment, v));
                dataBinding.moreReplyText.setText("查看全部" + comment.reply_num + "条回复");

            } else {
                dataBinding.moreReplyLayout.setVisibility(View.GONE);
            }
            ViewGroup reply_viewgroup = dataBinding.replyContainer;
            // The container is cleared before inflating, so rebinding a reused view does not stack
            // old reply rows.
            reply_viewgroup.removeAllViews();
            for (int i = 0 ; i < comment.reply.size(); i++) {
                View reply_itemview = View.inflate(getContext(), R.layout.item_conment_reply_layout, null);
                bindReply(comment.reply.get(i), reply_itemview);
                reply_viewgroup.addView(reply_itemview);
            }
        } else {
            dataBinding.replyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示删除确认框
     */
    public final void showDeleteConfirm(String cmid) {
        // deleteComment runs only from the confirm action; cancelling does nothing.
        CommonDialog.Companion.showConfirmDialog(getContext(), "是否删除该评论", "取消", "删除", () -> {
            deleteComment(cmid);
        });
    }
    /**
     * 删除评论
     */
    private void deleteComment(String cmid) {
        // On success nothing in the row changes; on failure the server message is shown.
        if (!isZhengWu) {
        	commentService.deleteComment(cmid, new BaseCallbackInterface<BaseBean>() {
                @Override
                public void onSuccess(BaseBean result) {
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onFailure(BaseBean result) {
                    MyToast.show(getContext(), result.message);
                }
            });
        } else {
            commentService.deleteWZComment(cmid, new BaseCallbackInterface<BaseBean>() {
                @Override
                public void onSuccess(BaseBean result) {
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onFailure(BaseBean result) {
                    MyToast.show(getContext(), result.message);
                }
            });
        }
    }

    /**
     * Static and holding its own references, so it updates the passed views even without this item
     * view.
     */
    public static class AddZanCallBack implements BaseCallbackInterface<BaseBean> {

        public Comment comment;
        public View view;

        public Context context;

        public AddZanCallBack(Context context, Comment comment, View view) {
            this.comment = comment;
            this.view = view;
            this.context = context;
        }

        @Override
        public void onSuccess(BaseBean result) {
            // The count is raised in memory and the like saved locally before redrawing. The
            // number string is never empty, so showLikeCount always updates.
            comment.upvote++;
            SharedPreferencesTools.setCommentZan(BaseApplication.INSTANCE, comment.ID);
            showLikeCount(comment.upvote + "", view);
        }

        @Override
        public void onFailure(BaseBean result) {
        }

        @Override
        public void onFinish() {

        }
    }

    private void onLikeClick(Comment comment, View view) {
        CommonTools.animateClick(view);
        // A click on a comment already liked on this device only plays the animation; no request
        // and no analytics event are sent.
        if (!SharedPreferencesTools.isCommentZan(getContext(), comment.ID)) {
            if (!isZhengWu) {
                // The callback redraws likeLayout, which holds the count text and flipper that
                // showLikeCount looks up.
                commentService.addCommentZan(comment.NewsID, comment.ID, new AddZanCallBack(getContext(), comment, dataBinding.likeLayout));
            } else {
                commentService.addWZCommentZan(comment.NewsID, comment.ID, new AddZanCallBack(getContext(), comment, dataBinding.likeLayout));
            }
            IUmengAutoService umengAutoService = VocServiceLoader.load(IUmengAutoService.class);
            // The analytics event is sent only if the service could be loaded, and it carries the
            // news and comment ids.
            if (umengAutoService != null) {
                umengAutoService.onEvent("news_comment_like",
                        umengAutoService.getParamMap(new Pair<>("news_id", comment.NewsID),
                                new Pair<>("comment_id", comment.ID)));
            }
        }
    }

    private void onDeleteClick(Comment comment, View view) {
        showDeleteConfirm(comment.ID);
    }

    /**
     * 评论点击事件跳转
     */
    private void onReplyClick(Comment comment, View view) {
        openCommentDetail(comment);
    }

    /**
     * 查看全部评论
     */
    private void onMoreRepliesClick(Comment comment, View view) {
        openCommentDetail(comment);
    }

    /**
     * Built when the view is created and shared by the reply button and the content text in the
     * default branch.
     */
    public View.OnClickListener replyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            reply(null);
        }
    };

    /**
     * 评论点击进入回复页面
     */
    public final void openCommentDetail(Comment comment) {
        // Uses the current foreground activity from ForegroundManager rather than this view's
        // context, and opens the bound comment by ID and NewsID.
        commentService.openCommentDetail(ForegroundManager.getInstance().getCurrentActivity(), comment.type, 0, comment.ID, "-1", comment.NewsID, false);
    }

    /**
     * Every reply sent from the dialog goes to the bound comment's ID and NewsID, even when the
     * dialog was opened from a child reply.
     */
    public IEmojiCommentCallback emojiCallback = new IEmojiCommentCallback() {
        @Override
        public void onSend(String content, String imgs) {
            // Content that fails the service check returns before the loading dialog shows, so
            // nothing has to be dismissed.
            if (!commentService.isValidComment(content)) return;
            loadingDialog.show();
            commentService.addCommentReply(comment.NewsID, comment.ID, content, imgs, "0",
                    new BaseCallbackInterface<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean result) {
                            // A toast appears only if a message came back; PublishEvent(true) is
                            // posted only when statecode is 1.
                            if (result != null && !TextUtils.isEmpty(result.message)) {
                                if (result.statecode == 1) {
                                    RxBus.getDefault().post(new PublishEvent(true));
                                }
                                MyToast.show(result.message);
                            }

                        }

                        @Override
                        public void onFailure(BaseBean result) {
                            if (result != null) {
                                // The service handles the errorID first, then the message is
                                // shown; a null result shows nothing.
                                commentService.handleError(getContext(), result.errorID);
                                MyToast.show(getContext(), result.message);
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Dismissing here covers both success and failure paths.
                            loadingDialog.dismiss();
                        }
                    });
        }

        @Override
        public void dismiss() {

        }
    };
    /**
     * 添加回复
     * @param username 回复该用户，可以为null
     * 先判断是否登录，未登录则跳转登录，否则弹出评论框
     */
    public final void reply(String username) {
        // The hint defaults to the bound comment's author; a non-empty username replaces it.
        String name = comment.UserName;
        if (!TextUtils.isEmpty(username)) {
            name = username;
        }
        if (mode == 1) {
            if (!isZhengWu) {
                // Users who are not logged in get a toast and the login screen, and the dialog is
                // not opened.
                if (!SharedPreferencesTools.isLogin()) {
                    MyToast.show("您还未登录,请先登录");
                    loginService.gotoLogin(getContext());
                    return;
                }
                String replyHint = "回复 " + name + "：";
                // The dialog opens only when the view's context is an Activity; otherwise the
                // click has no effect.
                if (getContext() instanceof Activity) {
                    CommentDialogV2.Companion.showWithHint(getContext(), emojiCallback, replyHint);
                }
            } else {
                // ZhengWu replies open the publish page for newsId, and the name is not used.
                zhengWuService.startZhengWuCommentPublishActivity(newsId, null, null);
            }
        }
    }

    /**
     * 回复具体人
     */
    private void onReplyChildClick(Comment comment, View view) {
        // Only the hint changes to the reply author's name; the sent reply still targets the bound
        // parent comment.
        reply(comment.UserName);
    }

    @Override
    public void onRootClick(View view) {

    }

    public final void bindReply(Comment comment, View view) {
        // A null comment, empty UserName or null view leaves the inflated row unbound, but it is
        // still added to the container.
        if (comment == null || TextUtils.isEmpty(comment.UserName) || view == null) {
            return;
        }
        ExpandableTextView replyContent = (ExpandableTextView) view.findViewById(R.id.reply_content);
        FrameLayout reply_view = view.findViewById(R.id.reply_child_ll);
        reply_view.setOnClickListener(v_reply -> {
            onReplyChildClick(comment, v_reply);
        });
        // The author name and content are joined with one space into a single spannable text.
        replyContent.setContentText(CommonTools.toSpannable(comment.UserName + " " + comment.Content), 0);
    }


}
