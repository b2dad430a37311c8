/*
 * Wraps a leader row and fills it from the map of a LeaderViewModel. The name comes from
 * getKeyWords, the description from getAbsContent, and the picture from getPicUrl through
 * CommonTools.loadImage.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.leaderview.LeaderViewModel;

/**
 * Binding for search_leader_view: a leader found by the search, with picture, name and description.
 */
public class SearchLeaderViewBinding {
    @NonNull
    private final View root;
    public final ImageView leaderImage;
    public final TextView nameText;
    public final TextView descText;

    private SearchLeaderViewBinding(@NonNull View root) {
        this.root = root;
        leaderImage = root.findViewById(R.id.iv_leader);
        nameText = root.findViewById(R.id.tv_name);
        descText = root.findViewById(R.id.tv_desc);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * SearchModel's cards builds one LeaderViewModel per leader hit of the composite search. A
     * null model or map throws NullPointerException before any view changes.
     */
    public void setViewModel(LeaderViewModel viewModel) {
        nameText.setText(viewModel.map.getKeyWords());
        descText.setText(viewModel.map.getAbsContent());
        // Passes root's context and the same default head image for both resource arguments.
        CommonTools.loadImage(root.getContext(), viewModel.map.getPicUrl(), leaderImage,
                R.mipmap.icon_defult_xz_leader_head, R.mipmap.icon_defult_xz_leader_head);
    }

    @NonNull
    public static SearchLeaderViewBinding bind(@NonNull View root) {
        return new SearchLeaderViewBinding(root);
    }
}
