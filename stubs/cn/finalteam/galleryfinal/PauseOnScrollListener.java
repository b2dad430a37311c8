// Stand-in for GalleryFinal's cn.finalteam.galleryfinal.PauseOnScrollListener (GalleryFinal is served
// by no registry): pauses image loading while the picker's grid scrolls or flings, as asked.
package cn.finalteam.galleryfinal;

import android.widget.AbsListView;

public abstract class PauseOnScrollListener implements AbsListView.OnScrollListener {
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    public abstract void resume();

    public abstract void pause();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean paused = scrollState == SCROLL_STATE_TOUCH_SCROLL ? pauseOnScroll : scrollState == SCROLL_STATE_FLING && pauseOnFling;
        if (paused) pause(); else resume();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
