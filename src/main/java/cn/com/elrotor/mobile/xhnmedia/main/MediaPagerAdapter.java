package cn.com.elrotor.mobile.xhnmedia.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/** The 视听 tab's pages. */
public class MediaPagerAdapter extends FragmentPagerItemAdapter {
    public MediaPagerAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm, pages);
    }

    /** The page fragment at position of viewPager, null while it is not made. */
    public Fragment getFragment(ViewPager viewPager, int position) {
        return getPage(position);
    }
}
