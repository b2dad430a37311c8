/*
 * Loads a comment list for a content id, with an optional block of related news placed above it.
 * The Bundle sets what, the list kind; createModel turns contentId into a tid and builds the
 * CommentListMvvmModel. Only when what is 1 does a HuatiRelatedNewsModel also load. Its listener
 * wraps the results in one EditorViewModel in resultList and merges it to the top once the
 * inherited isMainModelDataReturned flag is set. When the last page of a paged list arrives,
 * onLoadFinish appends one EndViewModel to the end.
 */
package cn.com.elrotor.mobile.common.commonview.comment.list;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.composebase.mvvm.model.IBaseModelListener;
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.mvvm.model.PagingResult;
import cn.com.elrotor.composebase.utils.GsonUtils;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.customview.BaseRouter;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;
import cn.com.elrotor.mobile.common.commonview.comment.model.HuatiRelatedNewsModel;
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel;
import cn.com.elrotor.mobile.common.commonview.editorview.recyclerview.EditorBannerItemViewModel;
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel;
import cn.com.elrotor.mobile.common.db.tables.News_list;
import cn.com.elrotor.mobile.common.utils.TagUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentListViewModel extends MvvmBaseViewModel<BaseViewModel> {
	public static final String KEY_ID = "id";
	public static final String KEY_WHAT = "what";
	public static final String KEY_UID = "uid";
	public static final String KEY_TYPE = "type";
	public static final String KEY_NEED_TOP_LINE = "need_top_line";
	public String contentId;
	/**
	 * 评论列表类型
	 * 1. 话题列表
	 * 3. 我的评论
	 * 4. 政务评论
	 */
	public int what;
	public String type = "0";
	public String uid = "";
	public boolean needTopLine = true;
	public HuatiRelatedNewsModel relatedNewsModel;
	public CommentListMvvmModel commentModel;

	/**
	 * 获取列表数据，可在列表头部混合其他数据
	 * @param bundle 列表参数
	 */
	public CommentListViewModel(Bundle bundle) {
		// getString returns null for a missing key, so uid loses its "" default when KEY_UID is
		// absent. type and needTopLine are overwritten only when their keys exist, keeping "0" and
		// true otherwise.
		contentId = bundle.getString(KEY_ID);
		what = bundle.getInt(KEY_WHAT);
		uid = bundle.getString(KEY_UID);
		if (bundle.containsKey(KEY_TYPE)) type = bundle.getString(KEY_TYPE);
		if (bundle.containsKey(KEY_NEED_TOP_LINE)) needTopLine = bundle.getBoolean(KEY_NEED_TOP_LINE);

		// Only list kind 1 creates the related-news model; for every other kind relatedNewsModel
		// stays null and newsListener is never driven by it.
		if(what == 1){
			relatedNewsModel = new HuatiRelatedNewsModel(newsListener, contentId);
		}
	}

	public boolean loadFinished = false;
	public ArrayList<BaseViewModel> resultList = new ArrayList<>();
	/**
	 * Receives the related-news result. Every news item becomes one banner inside a single
	 * EditorViewModel, which becomes the only entry of resultList.
	 */
	public IBaseModelListener<List<News_list>> newsListener = new IBaseModelListener<List<News_list>>() {
		@Override
		public void onLoadFinish(@Nullable MvvmBaseModel<?, ?> model, @Nullable List<News_list> newsLists, @Nullable PagingResult... pagingResults) {
			EditorViewModel editorViewModel = new EditorViewModel(true,contentId);
			editorViewModel.router = new BaseRouter();
			if (newsLists != null && newsLists.size()>0) {
				for (News_list newsObject : newsLists) {
					EditorBannerItemViewModel bannerItem = new EditorBannerItemViewModel();
					// A missing background colour is passed as null; a present one is wrapped in a
					// one-element list for createTagTitle.
					String title = TagUtil.INSTANCE.createTagTitle(newsObject.titleTag, newsObject.title, newsObject.titleTagColor,
							newsObject.titleTagBackgroundColor == null ? null : java.util.Collections.singletonList(newsObject.titleTagBackgroundColor), newsObject.keyword).toString();
					bannerItem.title = title;
					bannerItem.ypic = newsObject.pic;
					bannerItem.newsId = newsObject.newsID;
					bannerItem.className = newsObject.ClassCn;
					bannerItem.tag = newsObject.biaoqian;
					bannerItem.location = newsObject.location;
					bannerItem.replyNumber = newsObject.replynumber;
					bannerItem.publishTime = newsObject.PublishTime;
					bannerItem.router = newsObject.router;
					bannerItem.newsListString = GsonUtils.toJsonString(newsObject);
					editorViewModel.pictureModels.add(bannerItem);
					// Each id is appended after a semicolon: ids "a" and "b" add ";a;b" to
					// whatever newsId the new BaseRouter held.
					editorViewModel.router.newsId += ";"+newsObject.newsID;


				}
			}
			// Clearing before adding keeps resultList at one editor item however many times the
			// load finishes.
			resultList.clear();
			resultList.add(editorViewModel);
			loadFinished = true;
			// If the main list has not returned yet, nothing is merged here.
			if (isMainModelDataReturned) {
				addOtherModelsDataAfterWholeListCleared();
			}
		}

		@Override
		public void onLoadFail(@Nullable MvvmBaseModel<?, ?> model, @Nullable BaseBean beanError, @Nullable PagingResult... pagingResults) {
			loadFinished = true;
			// A null error bean is reported with an empty message. resultList is then emptied, so
			// the merge below clears the top block instead of adding one.
			handleApiError(beanError != null ? beanError.message : "");
			resultList.clear();
			if (isMainModelDataReturned) {
				addOtherModelsDataAfterWholeListCleared();
			}
		}


	};

	@Override
	public void addOtherModelsDataAfterWholeListCleared() {
		// A non-empty resultList goes above the list; an empty or null one removes any block added
		// earlier.
		if(resultList != null && resultList.size() > 0){
			addOtherModelsDataToTop(resultList);
		}else{
			clearOtherModelsData();
		}
	}



	@Override
	public CommentListMvvmModel createModel() {
		// Worked cases: "12_cms" contains "_" and is kept as is; "12" becomes "12_cms" when
		// sIsXinhunan is set and it is not a media news id; a media news id is kept unchanged;
		// null becomes "".
		String tid = "";
		if (contentId != null && contentId.contains("_") && !BaseRouter.isMediaNewsId(contentId)) {
			tid = contentId;
		} else if (!TextUtils.isEmpty(contentId) && !BaseRouter.isMediaNewsId(contentId) && BaseApplication.sIsXinhunan) {
			tid = contentId + "_cms";
		} else {
			tid = contentId != null ? contentId : "";
		}
		// Kind 6 and the default branch make the same call. Kind 7 uses the constructor that also
		// takes uid, with "" in the following slot.
		if (what == 6) {
			commentModel = new CommentListMvvmModel(this, true, what, tid, type, needTopLine, null);
		} else if (what == 7) {
			commentModel = new CommentListMvvmModel(this, true, what, tid, uid, "", needTopLine, null);
		} else {
			commentModel = new CommentListMvvmModel(this, true, what, tid, type, needTopLine, null);
		}
		return commentModel;
	}

	@Override
	public void onLoadFinish(MvvmBaseModel model, List list, PagingResult... with) {
		super.onLoadFinish(model, list, with);
		// with[0] is read without a length check, so a paging model must report at least one
		// PagingResult.
		if (model.isPaging()) {
			final PagingResult result = with[0];
			// 保证在评论列表的底部添加
			if (!result.hasNextPage && !result.isEmpty && !dataList.getValue().isEmpty() &&
					!(dataList.getValue().get(dataList.getValue().size() - 1) instanceof EndViewModel)) {
				dataList.getValue().add(new EndViewModel());
				// Setting the same list again makes LiveData notify observers of the in-place add.
				dataList.setValue(dataList.getValue());
			}
		}
	}
}
