/*
 * Binds the banner list item layout whose root is a LinearLayout, giving typed access to its
 * placeholder image, indicator row and UltraViewPager. Both inflate overloads end in bind, which
 * looks up each child by ID and stops with the failing ID's resource name. A binding that is
 * returned therefore holds three non-null children, plus the root, which appears as both rootView
 * and container.
 */
package com.evnedor.wxhn.newslist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnedor.wxhn.newslist.R;
import com.tmall.ultraviewpager.UltraViewPager;

public final class NewsListItemBannerView83Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView bannerNull;

  /**
   * Same object as rootView, because bind passes the root view into both constructor slots.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout indicatorLl;

  @NonNull
  public final UltraViewPager ultraViewpager;

  public NewsListItemBannerView83Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView bannerNull, @NonNull LinearLayout container,
      @NonNull LinearLayout indicatorLl, @NonNull UltraViewPager ultraViewpager) {
    this.rootView = rootView;
    this.bannerNull = bannerNull;
    this.container = container;
    this.indicatorLl = indicatorLl;
    this.ultraViewpager = ultraViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsListItemBannerView83Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsListItemBannerView83Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, and attaching is done separately below. A
    // true attachToParent needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.news_list_item_banner_view83, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsListItemBannerView83Binding bind(@NonNull View view) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID that failed. For
    // example, with banner_null found but indicator_ll absent, the message names indicator_ll and
    // the UltraViewPager lookup never runs.
    missingId: {
      id = R.id.banner_null;
      ImageView bannerNull = ViewBindings.findChildViewById(view, id);
      if (bannerNull == null) {
        break missingId;
      }

      // The root itself serves as container; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout container = (LinearLayout) view;

      id = R.id.indicator_ll;
      LinearLayout indicatorLl = ViewBindings.findChildViewById(view, id);
      if (indicatorLl == null) {
        break missingId;
      }

      id = R.id.ultra_viewpager;
      UltraViewPager ultraViewpager = ViewBindings.findChildViewById(view, id);
      if (ultraViewpager == null) {
        break missingId;
      }

      return new NewsListItemBannerView83Binding((LinearLayout) view, bannerNull, container,
          indicatorLl, ultraViewpager);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
