/*
 * Turns the photo picker's pause and resume hooks into Glide request pausing for the list being
 * scrolled.
 */
package cn.com.elrotor.mobile.common.views.photo;

import android.widget.AbsListView;

import com.bumptech.glide.Glide;

import cn.finalteam.galleryfinal.PauseOnScrollListener;

/** Pauses the photo picker's Glide loads while its grid scrolls (as asked) and resumes them after. */
public class GlidePauseOnScrollListener extends PauseOnScrollListener {
    private AbsListView view;

    public GlidePauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The list view is remembered before the base handling runs, because pause and resume
        // receive no view and need one for Glide.with.
        this.view = view;
        super.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void resume() {
        if (view != null) Glide.with(view).resumeRequests();
    }

    @Override
    public void pause() {
        if (view != null) Glide.with(view).pauseRequests();
    }
}
