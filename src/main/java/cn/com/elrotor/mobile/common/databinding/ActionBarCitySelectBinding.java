/*
 * Gives typed data-binding access to the views of the action_bar_city_select layout. The abstract
 * class holds one final field per id-bearing view, filled once through the constructor by the
 * generated subclass. The static inflate and bind overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal or bind with the layout id, and the data-binding runtime picks
 * the concrete class for that layout.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.common.R;

public abstract class ActionBarCitySelectBinding extends ViewDataBinding {
  @NonNull
  public final FontTextView cityName;

  @NonNull
  public final LinearLayout citySelectionLayout;

  @NonNull
  public final AppCompatImageView localArrow;

  @NonNull
  public final AppCompatImageView locationIndicator;

  @NonNull
  public final VocTextView regionText;

  /**
   * The views arrive already located by the subclass; _localFieldCount is how many observed fields
   * the base class tracks for this layout.
   */
  public ActionBarCitySelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FontTextView cityName, LinearLayout citySelectionLayout, AppCompatImageView localArrow,
      AppCompatImageView locationIndicator, VocTextView regionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cityName = cityName;
    this.citySelectionLayout = citySelectionLayout;
    this.localArrow = localArrow;
    this.locationIndicator = locationIndicator;
    this.regionText = regionText;
  }

  @NonNull
  public static ActionBarCitySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root's layout params are not generated and the tree is
    // not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActionBarCitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActionBarCitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the fixed layout id, so each returned binding always
    // describes action_bar_city_select.
    return ViewDataBinding.<ActionBarCitySelectBinding>inflateInternal(inflater, R.layout.action_bar_city_select, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActionBarCitySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActionBarCitySelectBinding>inflateInternal(inflater, R.layout.action_bar_city_select, null, false, component);
  }

  @NonNull
  public static ActionBarCitySelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActionBarCitySelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the runtime mapping this layout id to a subclass of this type.
    return (ActionBarCitySelectBinding)bind(component, view, R.layout.action_bar_city_select);
  }
}
