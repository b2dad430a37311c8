/*
 * Inflates the 本视频 search page's layout and hands its views out as final fields, each looked up
 * once by id in the constructor. Instances come only from inflate, which builds the tree first and
 * then runs the lookups. getRoot returns that tree, and the caller has to attach it. The fields
 * cover the search box with its clear and cancel buttons, the filter control, a ViewFlipper, the
 * history and hot-search lists, and the result tabs over a ViewPager. They also cover two filter
 * options, each a layout with a text and an icon.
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
 * Binding for activity_search_bsp (the 本视频 search page).
 */
public class ActivitySearchBspBinding {
    /**
     * Never null: inflate passes the result of LayoutInflater.inflate straight in, and every field
     * below is found inside this tree.
     */
    @NonNull
    private final View root;
    public final EditText searchEditText;
    public final ImageView btnClear;
    public final TextView btnCancel;
    public final LinearLayout searchFilterLayoutId;
    public final TextView searchFilterText;
    public final ViewFlipper searchResultSwitcher;
    public final LinearLayout searchContentLayout;
    public final LinearLayout historyLayout;
    public final ImageView btnHistoryClear;
    public final RecyclerView historyRecyclerView;
    public final LinearLayout hotSearchLayout;
    public final RecyclerView hotSearchRecyclerView;
    /**
     * Tabs and pager are looked up separately, and nothing here links them, so selecting a tab
     * moves no page until the caller connects the two.
     */
    public final DslTabLayout searchResultTabLayout;
    public final ViewPager mSearchResultViewPager;
    public final LinearLayout searchOptionLayoutId;
    public final LinearLayout searchFilterOptionTitleLayoutId;
    public final TextView titleOptionText;
    public final ImageView titleSelectedIcon;
    public final LinearLayout searchFilterOptionAllContentLayoutId;
    public final TextView allContentOptionText;
    public final ImageView allContentSelectedIcon;

    /**
     * Each lookup searches the whole tree under root, so an id used twice in the layout binds only
     * one of its views.
     */
    private ActivitySearchBspBinding(@NonNull View root) {
        this.root = root;
        searchEditText = root.findViewById(R.id.search_edit_text);
        btnClear = root.findViewById(R.id.btnClear);
        btnCancel = root.findViewById(R.id.btnCancel);
        searchFilterLayoutId = root.findViewById(R.id.search_filter_layout_id);
        searchFilterText = root.findViewById(R.id.search_filter_text);
        searchResultSwitcher = root.findViewById(R.id.search_result_switcher);
        searchContentLayout = root.findViewById(R.id.search_content_layout);
        historyLayout = root.findViewById(R.id.history_layout);
        btnHistoryClear = root.findViewById(R.id.btnHistoryClear);
        historyRecyclerView = root.findViewById(R.id.history_recycler_view);
        hotSearchLayout = root.findViewById(R.id.hot_search_layout);
        hotSearchRecyclerView = root.findViewById(R.id.hot_search_recycler_view);
        searchResultTabLayout = root.findViewById(R.id.search_result_tab_layout);
        mSearchResultViewPager = root.findViewById(R.id.m_search_result_view_pager);
        searchOptionLayoutId = root.findViewById(R.id.search_option_layout_id);
        searchFilterOptionTitleLayoutId = root.findViewById(R.id.search_filter_option_title_layout_id);
        titleOptionText = root.findViewById(R.id.title_option_text);
        titleSelectedIcon = root.findViewById(R.id.title_selected_icon);
        searchFilterOptionAllContentLayoutId = root.findViewById(R.id.search_filter_option_all_content_layout_id);
        allContentOptionText = root.findViewById(R.id.all_content_option_text);
        allContentSelectedIcon = root.findViewById(R.id.all_content_selected_icon);
    }

    /**
     * Returns the same view on every call.
     */
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static ActivitySearchBspBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false gives a detached tree, and the layout_ attributes
        // of the layout's root element are not applied.
        return new ActivitySearchBspBinding(inflater.inflate(R.layout.activity_search_bsp, null, false));
    }
}
