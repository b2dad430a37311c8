/*
 * Shows a titled, horizontally scrolling strip of pictures inside a news list and advances it
 * every three seconds. The constructor wires the more-button click and the horizontal layout
 * manager. setDataToView fills the adapter, picks one of three title labels from the model's
 * isTopicRelatedNews and isSelected flags, and starts the timer through autoScroll. The timer's
 * Disposable is shared by autoScroll, onDestroy and onDetachedFromWindow, and onAttachedToWindow
 * restarts it, so one timer runs while the view is attached and has at least two pictures. The
 * same two flags, in the same priority, choose which list the more button opens.
 */
package cn.com.elrotor.mobile.common.commonview.editorview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.editorview.recyclerview.MainEditorRecyclerViewAdapter;
import cn.com.elrotor.mobile.common.databinding.ItemLeaderEditorBinding;
import cn.com.elrotor.mobile.common.router.newslist.INewsListFragmentService;
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * The only constructor takes a Context and a boolean, so this view can't be inflated from XML; the
 * lint warning about that is suppressed.
 */
@SuppressLint("ViewConstructor")
public class EditorView extends BaseNewsListItemView<ItemLeaderEditorBinding, EditorViewModel> implements View.OnClickListener {

    /**
     * Handle of the running auto-scroll timer, assigned in onSubscribe; null until the first timer
     * starts, and it keeps the disposed handle after each stop.
     */
    public Disposable timerDisposable;
    public final String relatedLabel = "相关文章";
    public final String pushLabel = "要闻推送";
    public final String editorLabel = "主编推荐";
    /**
     * Loaded once per view; used only when the more button falls through to the editor list.
     */
    public INewsService newsService = VocServiceLoader.load(INewsService.class);
    /**
     * Created with the view and handed to the RecyclerView in the constructor; setDataToView only
     * swaps its items.
     */
    public MainEditorRecyclerViewAdapter adapter = new MainEditorRecyclerViewAdapter();

    public EditorView(Context context, boolean showTopDivider) {
        super(context, showTopDivider);

        dataBinding.titleBar.getMore2.setClickable(true);
        dataBinding.titleBar.getMore2.setOnClickListener(this);

        // Must be a LinearLayoutManager: each timer tick casts getLayoutManager() to it to read
        // the first visible position.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dataBinding.recyclerView.setLayoutManager(linearLayoutManager);
        dataBinding.recyclerView.setAdapter(adapter);
    }

    /**
     * Disposes any earlier timer first, so repeated calls from setDataToView and
     * onAttachedToWindow never stack timers, then starts a new one.
     */
    public final void autoScroll() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        // With zero or one picture nothing moves, and the timer just disposed stays stopped.
        if (viewModel.pictureModels.size() < 2) return;
        // The first tick comes after 3 s, then one every 3 s, delivered on the main thread so the
        // RecyclerView calls in onNext run on the UI thread.
        Observable.interval(3, 3, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Keeping the handle here lets autoScroll, onDestroy and onDetachedFromWindow stop
                // this timer.
                timerDisposable = d;
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                // Skips the tick instead of touching a model that is gone.
                if (viewModel == null || viewModel.pictureModels == null) {
                    return;
                }

                // Targets the item after the first visible one. If nothing is visible,
                // findFirstVisibleItemPosition gives -1, so pos is 0 and the next check jumps to
                // the start.
                int pos = ((LinearLayoutManager) dataBinding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() + 1;
                // Jumps back to item 0 without animation when pos is a multiple of size - 1. With
                // 4 pictures: first visible 0 gives pos 1, and 1 % 3 = 1, so it smooth-scrolls;
                // first visible 2 gives pos 3, and 3 % 3 = 0, so it jumps to 0. With 2 pictures,
                // size - 1 is 1, so every tick lands on 0.
                if (pos % (viewModel.pictureModels.size() - 1) == 0) {
                    dataBinding.recyclerView.scrollToPosition(0);
                } else {
                    RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
                        @Override
                        public int A() {
                            return -1;
                        }
                    };
                    // The value written is pos reduced modulo the picture count; for example, pos
                    // 2 with 4 pictures gives 2.
                    smoothScroller.a = pos % viewModel.pictureModels.size();
                    //将其设置给layoutrManager，然后layoutManager将自动完成滚动到指定位置
                    dataBinding.recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow disposes the timer, so attaching again restarts it.
        autoScroll();
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.item_leader_editor;
    }

    @Override
    public void onRootClick(View view) {

    }

    @Override
    public void onClick(View view) {
        // Only the more button is handled; the title text set in setDataToView is passed on as the
        // channel name.
        if (view.getId() == R.id.get_more2) {
            String channelName = dataBinding.titleBar.title.getText().toString();
            INewsListFragmentService newsListFragmentService = VocServiceLoader.load(INewsListFragmentService.class);
            // Same flag priority as setDataToView: topic-related first, then selected, otherwise
            // the editor list.
            if (viewModel.isTopicRelatedNews) {
                newsListFragmentService.openTopicRelatedNewsList(channelName, viewModel.topicId);
            } else if (viewModel.isSelected) {
                newsListFragmentService.openSelectedNewsList(channelName);
            } else {
                newsService.openEditorList(getContext(), channelName);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer so its ticks no longer touch this view after destruction.
        super.onDestroy();
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops scrolling while detached; onAttachedToWindow starts it again.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    @Override
    public void setDataToView(EditorViewModel data) {
        // Adapter items come from the viewModel field, while the labels below read the data
        // argument.
        adapter.setItems(viewModel.pictureModels);
        dataBinding.titleBar.getMore2.setVisibility(VISIBLE);
        dataBinding.titleBar.getMore2.setOnClickListener(this);

        // isTopicRelatedNews wins when both flags are set. Only the selected variant shows the
        // push indicator and icon and hides the divider.
        if (data.isTopicRelatedNews) {
            dataBinding.titleBar.title.setText(relatedLabel);
            dataBinding.titleBar.pushIndicator.setVisibility(GONE);
            dataBinding.titleBar.pushIcon.setVisibility(GONE);
            dataBinding.divider.setVisibility(VISIBLE);
        } else if (data.isSelected) {
            dataBinding.titleBar.title.setText(pushLabel);
            dataBinding.titleBar.pushIndicator.setVisibility(VISIBLE);
            dataBinding.titleBar.pushIcon.setVisibility(VISIBLE);
            dataBinding.divider.setVisibility(GONE);
        } else {
            dataBinding.titleBar.pushIndicator.setVisibility(GONE);
            dataBinding.titleBar.title.setText(editorLabel);
            dataBinding.titleBar.pushIcon.setVisibility(GONE);
            dataBinding.divider.setVisibility(VISIBLE);
        }

        // Called last, so the new timer checks the new picture count; it disposes the previous
        // timer itself.
        autoScroll();
    }
}
