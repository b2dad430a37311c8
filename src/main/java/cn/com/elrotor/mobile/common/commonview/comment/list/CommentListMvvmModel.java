/*
 * Loads one page of comments for the list kind given by what. load chooses the CommentApi call,
 * and each request gets a PageObserver subclass whose items method maps the parsed bean to rows.
 * PageObserver hands the rows to notifyResultToListener, or routes a failure through onFailure to
 * loadFail. The model's own onSuccess is empty because every result arrives through a
 * PageObserver.
 */
package cn.com.elrotor.mobile.common.commonview.comment.list;

import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.commonview.comment.api.CommentApi;
import cn.com.elrotor.mobile.common.commonview.comment.bean.CommentBean;
import cn.com.elrotor.mobile.common.commonview.comment.bean.CommentListDataBean;
import cn.com.elrotor.mobile.common.commonview.comment.bean.MyCommentBean;
import cn.com.elrotor.mobile.common.commonview.comment.bean.ReplyBean;
import cn.com.elrotor.mobile.common.commonview.comment.bean.UserCommentBean;
import cn.com.elrotor.mobile.common.commonview.comment.view.Comment;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Pages a comment list (CommentListViewModel.what says which): 0 (and 1, 2) a news item's
 * comments, hot ones first; 3 my comments; 4 my 问政 comments; 5 a comment followed by its
 * replies (id = the comment's id); 6 a 问政 item's comments; 7 a user's comments.
 */
public class CommentListMvvmModel extends MvvmBaseModel<BaseBean, List<BaseViewModel>> {
    /**
     * Any value outside 3 to 7, including 0, 1 and 2, takes the default branch.
     */
    public final int what;
    public final String id;
    public final String type;
    /**
     * Read only by kind 7. The shorter constructor passes "".
     */
    public final String uid;
    public final boolean needTopLine;

    public CommentListMvvmModel(IBaseModelListener<?> listener, boolean isPaging, int what, String id, String type,
                                boolean needTopLine, LifecycleOwner owner) {
        this(listener, isPaging, what, id, "", type, needTopLine, owner);
    }

    public CommentListMvvmModel(IBaseModelListener<?> listener, boolean isPaging, int what, String id, String uid,
                                String type, boolean needTopLine, LifecycleOwner owner) {
        super(isPaging, null, null, 1, listener, owner, null);
        this.what = what;
        this.id = id;
        this.uid = uid;
        this.type = type;
        this.needTopLine = needTopLine;
    }

    /**
     * Starts the request and returns at once. Rows come back through the observer, not through the
     * return value.
     */
    @Override
    public Object load(Continuation<? super Unit> continuation) {
        // Read once and captured, so each mapper below works on the page that was requested.
        int page = getPageNumber();
        switch (what) {
            case 3:
                CommentApi.Companion.getMyComments(page, new BaseObserver<>(this, new PageObserver<MyCommentBean>() {
                    List<BaseViewModel> items(MyCommentBean bean) { return comments(bean.getData()); }
                }));
                break;
            case 4:
                CommentApi.Companion.getCommentsByPage(page, new BaseObserver<>(this, new PageObserver<MyCommentBean>() {
                    List<BaseViewModel> items(MyCommentBean bean) { return comments(bean.getData()); }
                }));
                break;
            case 5:
                CommentApi.Companion.getReplyList(id, page, new BaseObserver<>(this, new PageObserver<ReplyBean>() {
                    List<BaseViewModel> items(ReplyBean bean) {
                        // An answer without data gives an empty page.
                        if (bean.getData() == null) return new ArrayList<>();
                        List<BaseViewModel> result = comments(bean.getData().getList());
                        // The replied-to comment leads page 1 only, giving [comment, r1, r2, ...].
                        // Later pages hold only replies, so the comment is not repeated when pages
                        // are appended.
                        if (page == 1 && bean.getData().getComment() != null) result.add(0, bean.getData().getComment());
                        return result;
                    }
                }));
                break;
            case 6:
                CommentApi.Companion.getCloudCommentList(id, page, new BaseObserver<>(this, new PageObserver<CommentBean>() {
                    List<BaseViewModel> items(CommentBean bean) { return newsComments(bean, page); }
                }));
                break;
            case 7:
                CommentApi.Companion.getUserComments(uid, page, new BaseObserver<>(this, new PageObserver<UserCommentBean>() {
                    List<BaseViewModel> items(UserCommentBean bean) { return comments(bean.getData()); }
                }));
                break;
            default:
                CommentApi.Companion.getCommentData(id, page, new BaseObserver<>(this, new PageObserver<CommentBean>() {
                    List<BaseViewModel> items(CommentBean bean) { return newsComments(bean, page); }
                }));
        }
        return Unit.INSTANCE;
    }

    private static List<BaseViewModel> comments(CommentListDataBean list) {
        List<BaseViewModel> result = new ArrayList<>();
        // A null list bean gives an empty page.
        if (list != null) result.addAll(list.getData());
        return result;
    }

    /** The hot comments lead the first page (once), then the page of the list. */
    private static List<BaseViewModel> newsComments(CommentBean bean, int page) {
        List<BaseViewModel> result = new ArrayList<>();
        if (bean.getData() == null) return result;
        List<BaseViewModel> list = comments(bean.getData().getList());
        // Hot comments lead page 1 only, and only when that page has regular ones. For example,
        // page 1 with 2 hot and 10 regular gives 12 rows, hot first, while page 2 gives just its
        // regular rows.
        if (page == 1 && !list.isEmpty()) result.addAll(bean.getData().getHot());
        result.addAll(list);
        return result;
    }

    @Override
    public void onSuccess(BaseBean t, boolean isFromCache) {
    }

    @Override
    public void onFailure(ResponseThrowable e) {
        // A null throwable gives loadFail a null message.
        loadFail(e != null ? e.getMessage() : null);
    }

    /** Converts one answer to the page's items and hands them on. */
    private abstract class PageObserver<F extends BaseBean> implements MvvmNetworkObserver<F> {
        abstract List<BaseViewModel> items(F bean);

        @Override
        public void onSuccess(F bean, boolean isFromCache) {
            // Passes the raw bean, the mapped rows and whether they came from cache.
            notifyResultToListener(bean, items(bean), isFromCache);
        }

        @Override
        public void onFailure(ResponseThrowable e) {
            // Every request's failure ends in the model's onFailure, and from there in loadFail.
            CommentListMvvmModel.this.onFailure(e);
        }
    }
}
