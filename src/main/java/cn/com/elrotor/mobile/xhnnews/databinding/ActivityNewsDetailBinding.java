/*
 * Holds the news detail page's views, each found once by id in the constructor, with the title
 * bar's and bottom bar's views grouped into the nested TopBar and BottomBar objects built from the
 * same root. The only method here that writes data into a view is TopBar.setViewModel, which sets
 * the account name. All the ViewDataBinding hooks are empty, so nothing refreshes on its own and
 * the page sets these views directly. Any field whose id is absent from the inflated layout is
 * left null by findViewById.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import cn.com.elrotor.mobile.video.view.PrepareView;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.detail.newsinfo.NewsDetailInfoViewModel;

/**
 * Binding for activity_news_detail: the news detail page. Its top bar and bottom (comment/like)
 * bar are the views of those rows; the layout binds no expressions.
 */
public class ActivityNewsDetailBinding extends ViewDataBinding {
    public final LinearLayout detailsMain;
    public final RecyclerView recyclerView;
    public final FrameLayout tipsContainer;
    public final FrameLayout playerContainer;
    public final PrepareView prepareView;
    public final ImageView videoBack;
    public final ImageView videoHide;
    public final ImageView videoShare;
    public final FrameLayout videoTts;
    public final ImageView videoTtsIcon;
    public final LottieAnimationView videoTtsAnim;
    public final TopBar topBar;
    public final BottomBar bottomBar;

    public ActivityNewsDetailBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observable local fields, which fits onFieldChange below never
        // tracking any.
        super(bindingComponent, root, 0);
        detailsMain = root.findViewById(R.id.details_main);
        recyclerView = root.findViewById(R.id.recycler_view);
        tipsContainer = root.findViewById(R.id.tips_container);
        playerContainer = root.findViewById(R.id.player_container);
        prepareView = root.findViewById(R.id.prepare_view);
        videoBack = root.findViewById(R.id.video_back);
        videoHide = root.findViewById(R.id.video_hide);
        videoShare = root.findViewById(R.id.video_share);
        videoTts = root.findViewById(R.id.video_tts);
        videoTtsIcon = root.findViewById(R.id.video_tts_icon);
        videoTtsAnim = root.findViewById(R.id.video_tts_anim);
        // Both bars search the whole root rather than a sub-view, so each id they use must be
        // unique across the layout; this is why the two share buttons use different ids (share and
        // bottom_share).
        topBar = new TopBar(root);
        bottomBar = new BottomBar(root);
    }

    /** The title bar: back, the account row (media news), read-aloud, video and share buttons. */
    public static class TopBar {
        public final LinearLayout titleBar;
        public final ImageView back;
        public final LinearLayout mediaLayout;
        public final TextView mediaName;
        public final TextView follow;
        public final ImageView videoShow;
        public final FrameLayout ttsLayout;
        public final ImageView ttsIcon;
        public final LottieAnimationView ttsAnim;
        public final ImageView share;

        /**
         * Package-private, so the bars are only built by the outer binding's constructor, after
         * the root is inflated.
         */
        TopBar(View root) {
            titleBar = root.findViewById(R.id.title_bar);
            back = root.findViewById(R.id.back);
            mediaLayout = root.findViewById(R.id.media_layout);
            mediaName = root.findViewById(R.id.media_name);
            follow = root.findViewById(R.id.follow);
            videoShow = root.findViewById(R.id.video_show);
            ttsLayout = root.findViewById(R.id.tts_layout);
            ttsIcon = root.findViewById(R.id.tts_icon);
            ttsAnim = root.findViewById(R.id.tts_anim);
            share = root.findViewById(R.id.share);
        }

        /** Shows the news's account in the bar. */
        public void setViewModel(NewsDetailInfoViewModel viewModel) {
            // viewModel must not be null; a null media sets the text to null, which clears a name
            // shown earlier.
            mediaName.setText(viewModel.getMedia() == null ? null : viewModel.getMedia().getName());
        }
    }

    /** The bottom bar: comment input and count, the comment/back-to-news switcher, like and share. */
    public static class BottomBar {
        public final LinearLayout commentLayout;
        public final TextView commentInput;
        public final ImageView emoji;
        public final ViewSwitcher switcher;
        public final FrameLayout commentEntry;
        public final ImageView commentIcon;
        public final TextView commentNumber;
        public final TextView backToNews;
        public final LinearLayout likeLayout;
        public final ImageView likeIcon;
        public final TextView likeNumber;
        public final ImageView share;

        BottomBar(View root) {
            commentLayout = root.findViewById(R.id.comment_layout);
            commentInput = root.findViewById(R.id.comment_input);
            emoji = root.findViewById(R.id.emoji);
            switcher = root.findViewById(R.id.switcher);
            commentEntry = root.findViewById(R.id.comment_entry);
            commentIcon = root.findViewById(R.id.comment_icon);
            commentNumber = root.findViewById(R.id.comment_number);
            backToNews = root.findViewById(R.id.back_to_news);
            likeLayout = root.findViewById(R.id.like_layout);
            likeIcon = root.findViewById(R.id.like_icon);
            likeNumber = root.findViewById(R.id.like_number);
            // The bottom share button is looked up under bottom_share, so it does not collide with
            // the title bar's share id.
            share = root.findViewById(R.id.bottom_share);
        }
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, so executePendingBindings on this binding does nothing.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is accepted; a generic setVariable call is ignored and reports false, so
        // data reaches the views only through TopBar.setViewModel or direct view calls.
        return false;
    }
}
