/*
 * Renders one picture item of the editor carousel. setDataToView binds the item model to the
 * layout and gives the title the news id, the list string and the isHistory flag. A tap on the row
 * calls mockPerformClick on the title and then opens the model's router target.
 */
package cn.com.elrotor.mobile.common.commonview.editorview.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.databinding.MainEditorItemViewBinding;
import cn.com.elrotor.mobile.common.router.IntentUtil;
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService;

/**
 * 主编推荐
 */
@SuppressLint("ViewConstructor")
public class MainEditorItemView extends BaseNewsListItemView<MainEditorItemViewBinding, EditorBannerItemViewModel> {
    public INewsService newsService = VocServiceLoader.load(INewsService.class);

    public MainEditorItemView(Context context) {
        // Passes false for the same flag that EditorView receives as showTopDivider.
        super(context,false);
    }


    @Override
    public int setViewLayoutId() {
        return R.layout.main_editor_item_view;
    }

    @Override
    public void onRootClick(View view) {
        // The title's click is triggered before navigation, so it runs even though the tap landed
        // on the root.
        dataBinding.newsTitle.mockPerformClick();
        IntentUtil.startActivityByRouter(getContext(),viewModel.router);
    }
    @Override
    public void setDataToView(EditorBannerItemViewModel viewModel) {
        dataBinding.setViewModel(viewModel);
        // The id, list string and history flag are read from the model that was just bound, so
        // this runs after setViewModel.
        dataBinding.newsTitle.setReadHistoryBindingNewsId(viewModel.newsId, viewModel.newsListString, viewModel.isHistory);
    }

}
