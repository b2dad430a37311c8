/*
 * Abstract data-binding holder for the local-leader list item. It keeps thirteen views (title and
 * subtitle, avatar, name and position, info layout, card, arrow, and content, time, comment, like
 * and tag texts) plus a bindable LocalLeaderItemViewModel. The static inflate overloads without a
 * component, and the single-argument bind, pass DataBindingUtil's default component to the
 * component-taking forms, which hand this layout's ID to ViewDataBinding. A concrete subclass must
 * supply setViewModel.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.base.widget.VocTextView;

import com.evnedor.wxhn.newslist.R;
import com.evnedor.wxhn.newslist.home.views.localleaderitemview.LocalLeaderItemViewModel;

public abstract class NewsListItemLocalLeaderBinding extends ViewDataBinding {
  @NonNull
  public final VocTextView titleText;

  @NonNull
  public final VocTextView subtitleText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final VocTextView nameText;

  @NonNull
  public final VocTextView positionText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final VocTextView contentText;

  @NonNull
  public final VocTextView timeText;

  @NonNull
  public final VocTextView commentText;

  @NonNull
  public final VocTextView likeText;

  @NonNull
  public final VocTextView tagText;

  /**
   * Held here for getViewModel; it stays null until a subclass's setViewModel stores a model.
   */
  @Bindable
  public LocalLeaderItemViewModel mViewModel;

  /**
   * Views are positional and follow the field order above. _localFieldCount tells ViewDataBinding
   * how many observable fields the subclass listens to.
   */
  public NewsListItemLocalLeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, VocTextView titleText, VocTextView subtitleText, ImageView avatarImage,
      VocTextView nameText, VocTextView positionText, LinearLayout infoLayout, CardView cardView,
      ImageView arrowImage, VocTextView contentText, VocTextView timeText,
      VocTextView commentText, VocTextView likeText, VocTextView tagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.positionText = positionText;
    this.infoLayout = infoLayout;
    this.cardView = cardView;
    this.arrowImage = arrowImage;
    this.contentText = contentText;
    this.timeText = timeText;
    this.commentText = commentText;
    this.likeText = likeText;
    this.tagText = tagText;
  }

  /**
   * The only abstract method this class declares, so each concrete subclass decides how a new
   * model reaches the views.
   */
  public abstract void setViewModel(@Nullable LocalLeaderItemViewModel viewModel);

  @Nullable
  public LocalLeaderItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NewsListItemLocalLeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent, not attached, default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewsListItemLocalLeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with DataBindingUtil's default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsListItemLocalLeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is also added to root; this layout's ID lets
    // ViewDataBinding create the matching binding subclass.
    return ViewDataBinding.<NewsListItemLocalLeaderBinding>inflateInternal(inflater, R.layout.news_list_item_local_leader, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NewsListItemLocalLeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view is returned unattached.
    return ViewDataBinding.<NewsListItemLocalLeaderBinding>inflateInternal(inflater, R.layout.news_list_item_local_leader, null, false, component);
  }

  public static NewsListItemLocalLeaderBinding bind(@NonNull View view) {
    // Uses the default component; view must already be inflated from news_list_item_local_leader.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsListItemLocalLeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so view must be the root of news_list_item_local_leader;
    // the layout ID is what selects the binding class.
    return (NewsListItemLocalLeaderBinding)bind(component, view, R.layout.news_list_item_local_leader);
  }
}
