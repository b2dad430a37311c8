/*
 * Abstract data-binding holder for the common bottom row of a news item. It keeps twelve views
 * (class name icon and text, comment and read counters, read icon, tag, publish time, left picture
 * view, witness layout, close icon, and account layout with its avatar) plus a bindable
 * CommonBottomViewModel. Every inflate and bind overload forwards to ViewDataBinding with
 * DataBindingUtil's default component and this layout's ID.
 * NewsListItemCommonBottomViewBindingImpl implements setViewModel and copies the model into these
 * views.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;
import cn.com.elrotor.mobile.base.widget.VocTextView;

import com.evnedor.wxhn.newslist.R;

public abstract class NewsListItemCommonBottomViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView classNameIcon;

  @NonNull
  public final VocTextView classNameText;

  @NonNull
  public final VocTextView commentNumberText;

  @NonNull
  public final VocTextView publishTimeText;

  @NonNull
  public final View picLeftView;

  @NonNull
  public final VocTextView readNumberText;

  @NonNull
  public final ImageView readNumberIcon;

  @NonNull
  public final VocTextView tagText;

  @NonNull
  public final LinearLayout witnessLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final LinearLayout xhnHaoLayout;

  @NonNull
  public final ImageView xhnHaoAvatarIcon;

  /**
   * Stored by a subclass's setViewModel and null until then; getViewModel returns whatever was
   * last stored.
   */
  @Bindable
  public CommonBottomViewModel mViewModel;

  /**
   * Parameters are positional, and their order differs from the field order above.
   * NewsListItemCommonBottomViewBindingImpl passes its mapped views in this order, so changing it
   * here means changing that call too. _localFieldCount is the number of observable fields
   * ViewDataBinding tracks for this binding; that subclass passes 0.
   */
  public NewsListItemCommonBottomViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView classNameIcon, VocTextView classNameText,
      VocTextView commentNumberText, VocTextView readNumberText, ImageView readNumberIcon,
      VocTextView tagText, VocTextView publishTimeText, LinearLayout witnessLayout,
      ImageView closeIcon, View picLeftView, LinearLayout xhnHaoLayout,
      ImageView xhnHaoAvatarIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.classNameIcon = classNameIcon;
    this.classNameText = classNameText;
    this.commentNumberText = commentNumberText;
    this.readNumberText = readNumberText;
    this.readNumberIcon = readNumberIcon;
    this.tagText = tagText;
    this.publishTimeText = publishTimeText;
    this.witnessLayout = witnessLayout;
    this.closeIcon = closeIcon;
    this.picLeftView = picLeftView;
    this.xhnHaoLayout = xhnHaoLayout;
    this.xhnHaoAvatarIcon = xhnHaoAvatarIcon;
  }

  /**
   * In NewsListItemCommonBottomViewBindingImpl this stores the model and schedules a rebind, so
   * the views change on the next executeBindings rather than inside this call.
   */
  public abstract void setViewModel(@Nullable CommonBottomViewModel viewModel);

  @Nullable
  public CommonBottomViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static NewsListItemCommonBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent, nothing attached, default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewsListItemCommonBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsListItemCommonBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is also added to root; this layout's ID lets
    // ViewDataBinding build the matching binding class.
    return ViewDataBinding.<NewsListItemCommonBottomViewBinding>inflateInternal(inflater, R.layout.news_list_item_common_bottom_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NewsListItemCommonBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewsListItemCommonBottomViewBinding>inflateInternal(inflater, R.layout.news_list_item_common_bottom_view, null, false, component);
  }

  public static NewsListItemCommonBottomViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsListItemCommonBottomViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so view must be the root of
    // news_list_item_common_bottom_view; the layout ID passed here selects the binding class.
    return (NewsListItemCommonBottomViewBinding)bind(component, view, R.layout.news_list_item_common_bottom_view);
  }
}
