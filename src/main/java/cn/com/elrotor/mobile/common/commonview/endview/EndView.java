/*
 * Shows the closing row of a news list: it inflates news_list_item_end_view, binds an EndViewModel
 * through data binding and ignores taps.
 */
package cn.com.elrotor.mobile.common.commonview.endview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.databinding.NewsListItemEndViewBinding;

/**
 * 文档结尾的样式
 */
@SuppressLint("ViewConstructor")
public class EndView extends BaseNewsListItemView<NewsListItemEndViewBinding, EndViewModel> {

    public EndView(Context context) {
        // Passes false for the flag that EditorView receives as showTopDivider.
        super(context, false);
    }

    @Override
    public void onRootClick(View view) {

    }

    @Override
    public void setDataToView(EndViewModel viewModel) {
        dataBinding.setViewModel(viewModel);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.news_list_item_end_view;
    }
}
