/*
 * Wraps a recommended-page row and writes its item's title into recommendTitle.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.recommendview.RecommendViewModel;

/**
 * Binding for search_recommend_view: a recommended page's title.
 */
public class SearchRecommendViewBinding {
    @NonNull
    private final View root;
    public final TextView recommendTitle;

    private SearchRecommendViewBinding(@NonNull View root) {
        this.root = root;
        recommendTitle = root.findViewById(R.id.recommend_title);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Only the title is shown. The item's url, which SearchModel's cards also sets, is not read
     * here, and a null model or item throws NullPointerException.
     */
    public void setViewModel(RecommendViewModel viewModel) {
        recommendTitle.setText(viewModel.item.title);
    }

    @NonNull
    public static SearchRecommendViewBinding bind(@NonNull View root) {
        return new SearchRecommendViewBinding(root);
    }
}
