/*
 * Hosts the video channel screen: a ViewPager of per-channel fragments with a DslTabLayout tab
 * strip, filled by VideoPresenter. init runs initViewPager before initTabLayout, because the tabs
 * are installed onto the existing pager, and then starts loading. Presenter callbacks copy
 * channels into the channels field and call refreshAdapter, which rebuilds the tab views and
 * refills the pager adapter. currentPosition, updated while paging, tells setUserVisibleHint which
 * child fragment to resume or pause.
 */
package cn.com.elrotor.mobile.xhnmedia.video;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.elrotor.mobile.base.fragment.BaseMvpFragment;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.video.table.VideoChannel;

import com.angcyo.tablayout.DslTabLayout;
import com.angcyo.tablayout.delegate.ViewPager1Delegate;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseMvpFragment<VideoPresenter> implements VideoContract.View {

    public ViewPager viewPager;
    public DslTabLayout tabLayout;
    public VideoTabLayoutAdapter pagerAdapter;
    public ArrayList<VideoChannel> channels = new ArrayList<>();
    /**
     * Index of the page currently scrolled from; read by setUserVisibleHint and starts at the
     * first page.
     */
    public int currentPosition = 0;

    @Override
    public int setContentView() {
        return R.layout.fragment_video;
    }

    public final void refreshAdapter() {
        // Skips rebuilding when the fragment is not attached, as the tab views are inflated from
        // mContext.
        if (!isAdded()) {
            return;
        }
        buildTabs();
        // replaceChannels copies the list into the adapter's own list. The adapter is then set
        // again so the pager reads the new count.
        pagerAdapter.replaceChannels(channels);
        viewPager.setAdapter(pagerAdapter);
    }

    public final void initTabLayout() {
        tabLayout = (DslTabLayout) findViewById(R.id.tabLayout);
        // Links pager and tabs so that moving one moves the other; viewPager must already be
        // assigned by initViewPager.
        ViewPager1Delegate.Companion.install(viewPager, tabLayout);
    }

    public final void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.vp);
        // Keeps up to three pages on each side of the current one alive, so nearby channel lists
        // are not recreated on every swipe.
        viewPager.setOffscreenPageLimit(3);
        // Starts with an empty list that refreshAdapter fills once channels arrive.
        pagerAdapter = new VideoTabLayoutAdapter(getChildFragmentManager(), new ArrayList<>());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost page in view, so currentPosition follows the
                // page the pager settles on.
                currentPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
                // getFragmentAt returns null while the child manager holds fewer than two
                // fragments or when the lookup throws. The check guards the call to
                // setUserVisibleHint.
                if (pagerAdapter.getFragmentAt(viewPager, position) != null) {
                    pagerAdapter.getFragmentAt(viewPager, position).setUserVisibleHint(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public final void buildTabs() {
        // With no channels, the existing tabs are left untouched.
        if (channels.size() > 0) {
            tabLayout.removeAllViews();
            for (int index = 0; index < channels.size(); index++) {
                VideoChannel channel = channels.get(index);
                // One text tab is inflated per channel in list order, matching the page order of
                // the adapter.
                TextView childView = (TextView) View.inflate(mContext, R.layout.item_media_video_tablayout_view, null);
                childView.setText(channel.title);
                tabLayout.addView(childView);
                // Only the first tab gets a left margin, which offsets the whole strip from the
                // edge.
                if (index == 0) {
                    DslTabLayout.LayoutParams layoutParams = (DslTabLayout.LayoutParams) childView.getLayoutParams();
                    layoutParams.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.x13), 0, 0, 0);
                    childView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    @Override
    public void showChannelsWithMessage(List<VideoChannel> channels, String message) {
        // A null or empty list shows the error view and leaves the previously kept channels in
        // place.
        if (channels != null && channels.size() > 0) {
            this.channels = new ArrayList<>();
            this.channels.addAll(channels);
            refreshAdapter();
            getTips().showError(false);
        } else {
            //没数据？显示错误界面
            getTips().showError(true);
        }
        // A non-empty message is toasted in both branches.
        if (!TextUtils.isEmpty(message)) {
            MyToast.show(mContext, message);
        }
    }

    @Override
    public void showChannels(List<VideoChannel> channels) {
        // Unlike showChannelsWithMessage, an empty non-null list is still applied, giving no tabs
        // and no pages. Loading is hidden either way.
        if (channels != null) {
            this.channels = new ArrayList<>();
            this.channels.addAll(channels);
            refreshAdapter();
            Logcat.D(channels.toString());
        }
        getTips().hideLoading();
    }


    @Override
    public void init() {
        initViewPager();
        initTabLayout();
        // The tips view wraps the content area, and its retry action calls loadChannels again.
        initTips(findViewById(R.id.ll_video_content), this::reloadChannels);
        getTips().showLoading(true);
        presenter.loadChannels();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards this fragment's visibility to the child at currentPosition by calling that
        // child's onResume or onPause directly. Nothing happens before the pager adapter exists.
        if (pagerAdapter != null && pagerAdapter.getFragmentAt(viewPager, currentPosition) != null) {
            if (isVisibleToUser) {
                pagerAdapter.getFragmentAt(viewPager, currentPosition).onResume();
            } else {
                pagerAdapter.getFragmentAt(viewPager, currentPosition).onPause();
            }
        }
    }

    private void reloadChannels() {
        presenter.loadChannels();
    }

    @Override
    public VideoPresenter createPresenter() {
        return new VideoPresenter(getContext(), this);
    }

    @Override
    public void onNoData() {
        getTips().showEmpty();
    }
}
