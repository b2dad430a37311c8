/*
 * Inflates the general search page's layout and exposes its views as final fields, each found by
 * id once in the constructor. Its shape matches the 本视频 binding above, but the names differ: the
 * search box is etSearch, the switcher is viewFlipper, the search_type_text view is
 * searchTypeText, and the option icons are the ...Check fields. It also adds two containers,
 * xinhunanOnlyView and favoriteChannelsAndServiceListParentId. inflate is the only way in, and
 * getRoot returns the detached tree for the caller to attach.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.angcyo.tablayout.DslTabLayout;

import cn.com.elrotor.mobile.xhnsearch.R;

/**
 * Binding for activity_search_v2 (the search page).
 */
public class ActivitySearchV2Binding {
    /**
     * Held so getRoot can return the inflated tree; every field below is looked up inside it.
     */
    @NonNull
    private final View root;
    /**
     * May be null: findViewById gives null when the layout has no et_search, and no field here is
     * checked.
     */
    public final EditText etSearch;
    public final ImageView btnClear;
    public final TextView btnCancel;
    /**
     * Has no counterpart in the 本视频 binding, so code written against both pages cannot rely on
     * this view or on favoriteChannelsAndServiceListParentId.
     */
    public final LinearLayout xinhunanOnlyView;
    public final LinearLayout searchFilterLayoutId;
    public final TextView searchTypeText;
    public final ViewFlipper viewFlipper;
    public final LinearLayout historyLayout;
    public final ImageView btnHistoryClear;
    public final RecyclerView historyRecyclerView;
    public final LinearLayout favoriteChannelsAndServiceListParentId;
    public final LinearLayout hotSearchLayout;
    public final RecyclerView hotSearchRecyclerView;
    /**
     * Tabs and pager are separate lookups, and nothing here ties one to the other.
     */
    public final DslTabLayout searchResultTabLayout;
    public final ViewPager mSearchResultViewPager;
    public final LinearLayout searchOptionLayoutId;
    public final LinearLayout searchFilterOptionTitleLayoutId;
    public final TextView searchFilterOptionTitleText;
    public final ImageView searchFilterOptionTitleCheck;
    public final LinearLayout searchFilterOptionAllContentLayoutId;
    public final TextView searchFilterOptionAllContentText;
    public final ImageView searchFilterOptionAllContentCheck;

    /**
     * All lookups run once, so a field keeps pointing at the view found at inflation even if that
     * view is later removed from the tree or replaced.
     */
    private ActivitySearchV2Binding(@NonNull View root) {
        this.root = root;
        etSearch = root.findViewById(R.id.et_search);
        btnClear = root.findViewById(R.id.btnClear);
        btnCancel = root.findViewById(R.id.btnCancel);
        xinhunanOnlyView = root.findViewById(R.id.xinhunan_only_view);
        searchFilterLayoutId = root.findViewById(R.id.search_filter_layout_id);
        searchTypeText = root.findViewById(R.id.search_type_text);
        viewFlipper = root.findViewById(R.id.view_flipper);
        historyLayout = root.findViewById(R.id.history_layout);
        btnHistoryClear = root.findViewById(R.id.btnHistoryClear);
        historyRecyclerView = root.findViewById(R.id.history_recycler_view);
        favoriteChannelsAndServiceListParentId = root.findViewById(R.id.favorite_channels_and_service_list_parent_id);
        hotSearchLayout = root.findViewById(R.id.hot_search_layout);
        hotSearchRecyclerView = root.findViewById(R.id.hot_search_recycler_view);
        searchResultTabLayout = root.findViewById(R.id.search_result_tab_layout);
        mSearchResultViewPager = root.findViewById(R.id.m_search_result_view_pager);
        searchOptionLayoutId = root.findViewById(R.id.search_option_layout_id);
        searchFilterOptionTitleLayoutId = root.findViewById(R.id.search_filter_option_title_layout_id);
        searchFilterOptionTitleText = root.findViewById(R.id.search_filter_option_title_text);
        searchFilterOptionTitleCheck = root.findViewById(R.id.search_filter_option_title_check);
        searchFilterOptionAllContentLayoutId = root.findViewById(R.id.search_filter_option_all_content_layout_id);
        searchFilterOptionAllContentText = root.findViewById(R.id.search_filter_option_all_content_text);
        searchFilterOptionAllContentCheck = root.findViewById(R.id.search_filter_option_all_content_check);
    }

    /**
     * Returns the same view on every call.
     */
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ActivitySearchV2Binding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false for attachToRoot inflates a detached tree, so the root
        // element's layout_ attributes are ignored until the caller adds the view to a container.
        return new ActivitySearchV2Binding(inflater.inflate(R.layout.activity_search_v2, null, false));
    }
}
