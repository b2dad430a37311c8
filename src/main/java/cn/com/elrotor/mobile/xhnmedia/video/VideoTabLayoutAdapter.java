/*
 * Supplies one news-list fragment per VideoChannel to a ViewPager. Each fragment is built through
 * the SPI news-list module, with parameters taken from the channel. The adapter owns its channel
 * list, which replaceChannels refills in place. getFragmentAt fetches the fragment for a page
 * through the base class's instantiateItem; VideoFragment uses it to forward visibility to the
 * current page.
 */
package cn.com.elrotor.mobile.xhnmedia.video;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams;
import cn.com.elrotor.mobile.common.router.newslist.NewsListStringType;
import cn.com.elrotor.mobile.common.router.newslist.NewsListType;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.xhnmedia.video.table.VideoChannel;

import java.util.ArrayList;

public class VideoTabLayoutAdapter extends FragmentPagerAdapter {

    public ArrayList<VideoChannel> channels;
    public FragmentManager fragmentManager;

    public VideoTabLayoutAdapter(FragmentManager fm, ArrayList<VideoChannel> channels) {
        // With this behavior, only the current page's fragment is moved to the resumed state; the
        // others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.channels = channels;
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // With a null or empty list, no fragment is built and null is returned.
        if (channels != null && channels.size() > 0) {
            VideoChannel channel = channels.get(i);
            NewsListParams newsListParams = new NewsListParams();
            // The channel title goes into coverUrl, and the numeric classid goes into category as
            // text.
            newsListParams.coverUrl = channel.title;
            newsListParams.category = String.valueOf(channel.classid);
            newsListParams.pageSize = NewsListType.News.getValue();
            newsListParams.autoPlay = true;
            // Only channels of type tuijian get the TUIJIAN title value; other channels leave the
            // title unset.
            if ("tuijian".equals(channel.type)) {
                newsListParams.title = NewsListStringType.TUIJIAN.getValue();
            }
            fragment = SPIInstance.getSpiNewsListModule().getNewsListFragment(newsListParams);
        }
        return fragment;
    }

    public Fragment getFragmentAt(ViewPager container, int position) {
        // The lookup runs only when the fragment manager already holds at least two fragments;
        // otherwise null is returned.
        if (fragmentManager != null && fragmentManager.getFragments().size() >= 2) {
            Fragment fragment = null;
            try {
                // FragmentPagerAdapter.instantiateItem returns the fragment already registered for
                // this page if there is one, and otherwise builds one through getItem. Any
                // exception it throws leaves the result null.
                fragment = (Fragment) super.instantiateItem(container, position);
            } catch (Exception e) {
                // treat a failed lookup as no fragment
            }
            return fragment;
        }
        return null;
    }


    public void replaceChannels(ArrayList<VideoChannel> channels) {
        // The incoming list is copied into the existing list object, so the caller's list is not
        // shared with the adapter.
        this.channels.clear();
        this.channels.addAll(channels);
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).title;
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

}
