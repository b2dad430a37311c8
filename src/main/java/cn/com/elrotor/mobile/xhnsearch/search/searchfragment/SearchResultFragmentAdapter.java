/*
 * Supplies the pages of the search-result pager: a composite page, four SearchFragment pages told
 * apart by a search_type argument, an xhnHao page and an optional xiangwen page from a loaded
 * service. All fragments are built up front and kept in fields, so the host can push a keyword to
 * every page through searchFragments, or reload them with refreshFragments, even before a page is
 * shown. instantiateItem swaps each field for the fragment the pager really uses, and getItem and
 * instantiateItem share one position order. getCount shows five pages unless
 * BaseApplication.sIsXinhunan is set, then six, or seven when a xiangwen fragment exists.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.router.search.SearchInterface;
import cn.com.elrotor.mobile.common.router.xiangwen.XiangWenService;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.compositefragment.CompositeSearchFragment;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.othersearchfragment.SearchFragment;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.xhnhaofragment.XhnHaoSearchFragment;

public class SearchResultFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Argument key each SearchFragment reads to learn which result category it serves; the
     * constructor sets video, direct, topic and editor.
     */
    public final static String SEARCH_TYPE_KEY = "search_type";
    /**
     * Created during field initialization, before the constructor body runs, so the constructor
     * can attach arguments before any fragment is added to the FragmentManager.
     */
    public Fragment compositeFragment = new CompositeSearchFragment();
    public Fragment videoFragment = new SearchFragment();
    public Fragment directFragment = new SearchFragment();
    public Fragment topicFragment = new SearchFragment();
    public Fragment editorFragment = new SearchFragment();
    public Fragment xhnHaoFragment = new XhnHaoSearchFragment();
    /**
     * Stays null unless the loader finds a XiangWenService; getCount and the refresh and search
     * calls all check for that.
     */
    public Fragment xiangWenFragment;
    public XiangWenService xiangWenService;

    public SearchResultFragmentAdapter(FragmentManager fm) {
        // Only the page in view reaches RESUMED; the other pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        xiangWenService = VocServiceLoader.load(XiangWenService.class);

        Bundle bundle1 = new Bundle();
        bundle1.putString(SEARCH_TYPE_KEY, "video");
        videoFragment.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putString(SEARCH_TYPE_KEY, "direct");
        directFragment.setArguments(bundle2);

        Bundle bundle3 = new Bundle();
        bundle3.putString(SEARCH_TYPE_KEY, "topic");
        topicFragment.setArguments(bundle3);

        Bundle bundle4 = new Bundle();
        bundle4.putString(SEARCH_TYPE_KEY, "editor");
        editorFragment.setArguments(bundle4);

        // When the loader returns null, no xiangwen page is created and the pager keeps at most
        // six pages.
        if(xiangWenService != null){
            xiangWenFragment = xiangWenService.getSearchFragment();
        }


    }

    /**
     * 刷新所有搜索结果页
     */
    public void refreshFragments() {

        ((SearchInterface) compositeFragment).refresh();
        ((SearchInterface) videoFragment).refresh();
        ((SearchInterface) directFragment).refresh();
        ((SearchInterface) topicFragment).refresh();
        ((SearchInterface) editorFragment).refresh();
        // The xhnHao and xiangwen pages are refreshed only when sIsXinhunan is set; the five pages
        // above are refreshed every time.
        if (BaseApplication.sIsXinhunan && xhnHaoFragment != null) {
            ((SearchInterface) xhnHaoFragment).refresh();
        }
        if (BaseApplication.sIsXinhunan && xiangWenFragment != null) {
            ((SearchInterface) xiangWenFragment).refresh();
        }
    }

    /**
     * @param key 搜索关键字
     * @param isCompositeFragment 是否为“综合”界面
     */
    public void searchFragments(String key,Boolean isCompositeFragment) {

        ((SearchInterface) compositeFragment).search(key);

        // When true, only the composite page searches and the other pages keep their previous
        // results; the Boolean must not be null, since unboxing it here would throw.
        if(isCompositeFragment){
            return;
        }

        ((SearchInterface) videoFragment).search(key);
        ((SearchInterface) directFragment).search(key);
        ((SearchInterface) topicFragment).search(key);
        ((SearchInterface) editorFragment).search(key);
        // Same sIsXinhunan gate as in refreshFragments.
        if (BaseApplication.sIsXinhunan && xhnHaoFragment != null) {
            ((SearchInterface) xhnHaoFragment).search(key);
        }
        if (BaseApplication.sIsXinhunan && xiangWenFragment != null) {
            ((SearchInterface) xiangWenFragment).search(key);
        }
    }

    /** The fragment actually shown, which after a recreation is the restored one, replaces the new instance. */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // FragmentPagerAdapter first looks up an existing fragment by tag in the FragmentManager
        // and calls getItem only when none is found, so the fragment returned can differ from the
        // field.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Positions must match getItem: 4 is the xhnHao page and 5 the editor page.
        if (position == 0) {
            compositeFragment = fragment;
        } else if (position == 1) {
            videoFragment = fragment;
        } else if (position == 2) {
            directFragment = fragment;
        } else if (position == 3) {
            topicFragment = fragment;
        } else if (position == 4) {
            xhnHaoFragment = fragment;
        } else if (position == 5) {
            editorFragment = fragment;
        } else if (position == 6) {
            xiangWenFragment = fragment;
        }
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Page order: 0 composite, 1 video, 2 direct, 3 topic, 4 xhnHao, 5 editor, 6 xiangwen;
        // when getCount is 5, the editor and xiangwen pages are never requested.
        if (position == 0) {
            return compositeFragment;
        } else if (position == 1) {
            return videoFragment;
        } else if (position == 2) {
            return directFragment;
        } else if (position == 3) {
            return topicFragment;
        } else if (position == 4) {
            return xhnHaoFragment;
        } else if (position == 5) {
            return editorFragment;
        } else if (position == 6) {
            return xiangWenFragment;
        }

        // Not reached for positions below getCount, which never exceeds 7.
        return null;
    }

    @Override
    public int getCount() {
        // Example: sIsXinhunan true with a loaded xiangwen fragment gives 7 pages, true without
        // one gives 6, and false gives 5 whether or not the service loaded.
        return BaseApplication.sIsXinhunan ? (xiangWenFragment != null ? 7 : 6) : 5;
    }
}
