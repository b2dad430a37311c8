/*
 * Shows a paged comment list for one news or 问政 id and lets a signed-in user post comments or
 * replies through an emoji input dialog. createViewModel reads the arguments and builds a
 * CommentListViewModel keyed by the id. onViewCreated wires the adapter, pull-to-refresh and
 * load-more to that view model, and onNetworkResponded pushes each result into the adapter and
 * ends both indicators. A successful post through postCallback, or a successful PublishEvent on
 * the RxBus, reloads the list. The fragment registers on the bus in onViewCreated and unregisters
 * in onDestroyView.
 */
package cn.com.elrotor.mobile.common.commonview.comment.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.mvvm.view.MvvmFragment;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.comment.adapter.CommentAdapter;
import cn.com.elrotor.mobile.common.commonview.comment.model.CommentModel;
import cn.com.elrotor.mobile.common.databinding.CommentFragmentBinding;
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService;
import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.common.commonview.comment.publish.CommentPublishActivity;
import cn.com.elrotor.mobile.common.rxbusevent.PublishEvent;
import cn.com.elrotor.mobile.common.views.emojicomment.CommentDialogV2;
import cn.com.elrotor.mobile.common.views.emojicomment.IEmojiCommentCallback;

/**
 * A news item's (or, with isWZ, a 问政 item's) comments with the input bar under them. Arguments
 * (CommentActivity, CommentListPopupDialog): news_id, title, type, zt, isWZ, beginComment (open
 * the input at once), reply_id/reply_username (the input replies to that comment), isShowTop
 * (title bar, default true).
 */
public class CommentFragment extends MvvmFragment<CommentFragmentBinding, CommentListViewModel, BaseViewModel> {
    public static final String TAG = "CommentFragment";
    /**
     * Set in createViewModel, and it stays empty when news_id is missing.
     */
    public String newsId = "";
    /**
     * Stays "0" unless a non-empty type argument replaces it. It is sent with every comment posted
     * here.
     */
    public String type = "0";
    public CommentAdapter adapter;
    public final CommentModel commentModel = new CommentModel();

    @Override
    public int getLayoutId() {
        return R.layout.comment_fragment;
    }

    @Override
    public String getFragmentTag() {
        return TAG;
    }

    @Override
    public CommentListViewModel createViewModel() {
        // Missing arguments act as an empty bundle, so newsId becomes "" and isWZ false.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        newsId = args.getString("news_id", "");
        if (!TextUtils.isEmpty(args.getString("type"))) type = args.getString("type");
        Bundle param = new Bundle();
        param.putString(CommentListViewModel.KEY_ID, newsId);
        // what 6 loads a 问政 item's comments and 0 a news item's, as CommentListMvvmModel switches
        // on it.
        param.putInt(CommentListViewModel.KEY_WHAT, args.getBoolean("isWZ") ? 6 : 0);
        param.putString(CommentListViewModel.KEY_TYPE, type);
        // The key "comment-" + newsId gives each id its own view model in this fragment's store,
        // so a later lookup with the same id reuses the list already loaded.
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // The factory ignores modelClass and always builds a CommentListViewModel from
                // param.
                return (T) new CommentListViewModel(param);
            }
        }).get("comment-" + newsId, CommentListViewModel.class);
    }

    @Override
    public void onViewCreated() {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String title = args.getString("title");
        // The bar needs both conditions. For example, isShowTop true with an empty title still
        // hides it.
        boolean showTop = args.getBoolean("isShowTop", true) && !TextUtils.isEmpty(title);
        viewDataBinding.tvTitle.setText(title);
        viewDataBinding.tvTitle.setVisibility(showTop ? View.VISIBLE : View.GONE);
        viewDataBinding.tvTitleLine.setVisibility(showTop ? View.VISIBLE : View.GONE);
        // The list is not one of mine, so it has no news titles or delete buttons. Rows use mode 1
        // with nested replies, and newsId is handed to every CommentItemView.
        adapter = new CommentAdapter(false, args.getBoolean("isWZ"), newsId, 1, true);
        viewDataBinding.commentRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        viewDataBinding.commentRecyclerview.setAdapter(adapter);
        viewDataBinding.commentSmartLayout.setOnRefreshListener(layout -> viewModel.refresh());
        viewDataBinding.commentSmartLayout.setOnLoadMoreListener(layout -> viewModel.loadNextPage());
        initTips(viewDataBinding.commentSmartLayout, () -> viewModel.refresh());
        viewDataBinding.bottomBar.commentInput.setOnClickListener(v -> openInput(null, null));
        // The picture button skips the quick input and opens the full publish screen, passing the
        // id as topicid.
        viewDataBinding.bottomBar.commentPicture.setOnClickListener(v -> startActivity(new Intent(getContext(), CommentPublishActivity.class).putExtra("topicid", newsId)));
        // Paired with the unregister in onDestroyView, so onPublish hears events only while the
        // view exists.
        RxBus.getDefault().register(this);
        // Opens the input right after setup. A reply_id, when present, turns the post into a
        // reply.
        if (args.getBoolean("beginComment")) {
            openInput(args.getString("reply_id"), args.getString("reply_username"));
        }
    }

    /** Opens the input (signed-in users only); with a replyId the text is sent as a reply to it. */
    public void openInput(String replyId, String replyName) {
        // When not signed in, it shows a toast and opens the login screen if a login service is
        // found. The dialog does not open.
        if (!SharedPreferencesTools.isLogin()) {
            MyToast.show("您还未登录,请先登录");
            ILoginService loginService = VocServiceLoader.load(ILoginService.class);
            if (loginService != null) loginService.gotoLogin(getContext());
            return;
        }
        // A replyName of "A" gives the hint "回复 A：".
        String hint = TextUtils.isEmpty(replyId) ? getString(R.string.comment_input_hint) : "回复 " + replyName + "：";
        CommentDialogV2.Companion.showWithHint(getContext(), new IEmojiCommentCallback() {
            @Override
            public void onSend(String content, String imgs) {
                // Text that isValidComment rejects is dropped without a request.
                if (!CommentModel.Companion.isValidComment(content)) return;
                // Without a replyId it posts a top-level comment, otherwise a reply to that
                // comment. Both carry the dialog's imgs string and this fragment's type.
                if (TextUtils.isEmpty(replyId)) {
                    commentModel.addCommentWithGif(newsId, content, type, imgs, postCallback);
                } else {
                    commentModel.addCommentReplyWithGif(newsId, replyId, content, type, imgs, postCallback);
                }
            }

            @Override
            public void dismiss() {
            }
        }, hint);
    }

    public final BaseCallbackInterface<BaseBean> postCallback = new BaseCallbackInterface<BaseBean>() {
        @Override
        public void onSuccess(BaseBean result) {
            // Only statecode 1 reloads the list. The server's message is shown in either case.
            if (result.statecode == 1 && viewModel != null) viewModel.refresh();
            MyToast.show(result.message);
        }

        @Override
        public void onFailure(BaseBean result) {
            // The errorID goes to CommentModel.handleError, then the message is toasted.
            CommentModel.Companion.handleError(getContext(), result.errorID);
            MyToast.show(result.message);
        }

        @Override
        public void onFinish() {
        }
    };

    /** A reply posted from a comment row: the list shows it. */
    @Subscribe
    public void onPublish(PublishEvent event) {
        // Failed publishes are ignored, and the null check skips the refresh when no view model is
        // set.
        if (event.isSuccess() && viewModel != null) viewModel.refresh();
    }

    @Override
    public void onNetworkResponded(ArrayList<BaseViewModel> list, boolean isDataUpdated) {
        // When isDataUpdated is false the current rows stay. Both refresh and load-more are still
        // finished, so neither indicator is left running after a response.
        if (isDataUpdated) adapter.setItems(list);
        viewDataBinding.commentSmartLayout.finishRefresh();
        viewDataBinding.commentSmartLayout.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down so the bus stops calling onPublish here.
        RxBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
