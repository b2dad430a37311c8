/*
 * Gives typed data-binding access to the activity_web_page layout through five final fields: the
 * web container, content layout, divider, progress bar and fullscreen container. The generated
 * subclass fills these through the constructor. The static inflate and bind overloads without a
 * component forward DataBindingUtil.getDefaultComponent() to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_web_page.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.common.R;

public abstract class ActivityWebPageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout fullscreenContainer;

  /**
   * The fields are final and set once here, so a binding always points at the views of the tree it
   * was created for.
   */
  public ActivityWebPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout webContainer, LinearLayout contentLayout, View divider, ProgressBar progressBar,
      FrameLayout fullscreenContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webContainer = webContainer;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.progressBar = progressBar;
    this.fullscreenContainer = fullscreenContainer;
  }

  @NonNull
  public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and only fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebPageBinding>inflateInternal(inflater, R.layout.activity_web_page, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the result is detached and its root gets no
    // parent-derived layout params.
    return ViewDataBinding.<ActivityWebPageBinding>inflateInternal(inflater, R.layout.activity_web_page, null, false, component);
  }

  @NonNull
  public static ActivityWebPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the runtime mapping activity_web_page to a subclass of this type.
    return (ActivityWebPageBinding)bind(component, view, R.layout.activity_web_page);
  }
}
