package cn.com.elrotor.mobile.xhnnews.xiangzheng.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.lang.ref.WeakReference;

/**
 * Builds each page from pagerItems and remembers created fragments by position so callers can
 * reach the live page without holding it.
 */
public class LeaderPagerAdapter extends FragmentPagerAdapter {
    public final FragmentPagerItems pagerItems;
    public final SparseArrayCompat<WeakReference<Fragment>> fragmentCache;
    public Context context;

    /**
     * Create a new {@link FragmentPagerAdapter} instance.
     *
     * @param manager the fragment manager
     * @param pagerItems the pager items
     */
    public LeaderPagerAdapter(Context context, FragmentManager manager, FragmentPagerItems pagerItems) {
        super(manager);
        this.pagerItems = pagerItems;
        this.context = context;
        // The item count is only a starting capacity for the cache; the cache itself starts empty.
        this.fragmentCache = new SparseArrayCompat<>(pagerItems.size());
    }

    /**
     * Gets the cached fragment at {@code position}.
     *
     * @param position the position from which to get the cached fragment
     * @return the cached fragment
     */
    public Fragment getCachedFragment(int position) {
        final WeakReference<Fragment> pageReference = fragmentCache.get(position);
        // Returns null when nothing was cached for the position or the fragment has already been
        // garbage-collected, so callers must check the result.
        return pageReference != null ? pageReference.get() : null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The parent may reattach an existing fragment instead of calling getItem, so caching here
        // covers both fresh and reused pages.
        final Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            fragmentCache.put(position, new WeakReference<>((Fragment) item));
        }
        return item;
    }

    /**
     * Gets the page item at {@code position}.
     *
     * @param position the position from which to get the page item
     * @return the fragment pager item
     */
    public FragmentPagerItem getPagerItem(int position) {
        return pagerItems.get(position);
    }

    @Override
    public int getCount() {
        // Page count follows pagerItems, which must not change without notifyDataSetChanged.
        return pagerItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pagerItems.get(position).instantiate(context, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPagerItem(position).getTitle();
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }
}
