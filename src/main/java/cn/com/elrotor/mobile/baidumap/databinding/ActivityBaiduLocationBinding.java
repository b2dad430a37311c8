/*
 * Holds typed references to the views of the Baidu location screen, all taken from one inflated
 * tree. inflate and inflateWithParent inflate R.layout.activity_baidu_location and pass the root
 * to bind. bind finds all ten child views by id and either returns a binding holding them or
 * throws, naming the first id it could not find. The root must be a LinearLayout because bind
 * casts it to one. getRoot and getRootLayout return that same root, typed as View and as
 * LinearLayout.
 */
package cn.com.elrotor.mobile.baidumap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.elrotor.mobile.baidumap.R;
import cn.com.elrotor.mobile.base.widget.FontTextView;

import com.baidu.mapapi.map.MapView;

public final class ActivityBaiduLocationBinding implements ViewBinding {
  /**
   * Found under R.id.baiduMapRl, whose name differs from this field's.
   */
  @NonNull
  public final RelativeLayout baiduMapLayout;

  @NonNull
  public final MapView bmapView;

  @NonNull
  public final FontTextView commonCenter;

  @NonNull
  public final ImageButton commonLeft;

  @NonNull
  public final Button commonRight;

  @NonNull
  public final ImageView locationPin;

  @NonNull
  public final RecyclerView locationRecyclerView;

  @NonNull
  public final FrameLayout myLocationFl;

  @NonNull
  public final View myView;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout topBar;

  /**
   * Only assigns fields; every lookup and null check happens in bind before this runs.
   */
  public ActivityBaiduLocationBinding(@NonNull LinearLayout root,
      @NonNull RelativeLayout baiduMapLayout, @NonNull MapView bmapView,
      @NonNull FontTextView commonCenter, @NonNull ImageButton commonLeft,
      @NonNull Button commonRight, @NonNull ImageView locationPin,
      @NonNull RecyclerView locationRecyclerView, @NonNull FrameLayout myLocationFl,
      @NonNull View myView, @NonNull LinearLayout topBar) {
    this.root = root;
    this.baiduMapLayout = baiduMapLayout;
    this.bmapView = bmapView;
    this.commonCenter = commonCenter;
    this.commonLeft = commonLeft;
    this.commonRight = commonRight;
    this.locationPin = locationPin;
    this.locationRecyclerView = locationRecyclerView;
    this.myLocationFl = myLocationFl;
    this.myView = myView;
    this.topBar = topBar;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return root;
  }

  @NonNull
  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Shorthand for inflateWithParent with no parent and no attachment, so the caller places the
   * detached root itself, for example through setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityBaiduLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  /**
   * Inflation always passes attachToRoot false and adds the root separately, so a parent can
   * supply layout params without being attached; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityBaiduLocationBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View viewRoot = inflater.inflate(R.layout.activity_baidu_location, parent, false);
    if (attachToParent) {
      parent.addView(viewRoot);
    }
    return bind(viewRoot);
  }

  @NonNull
  public static ActivityBaiduLocationBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing id is reported after the block.
    int id;
    // Each lookup sets id before it searches, so a break leaves id holding the view that was not
    // found; for example, if bmapView is absent, id is R.id.bmapView and the later lookups are
    // skipped.
    missingId: {
      id = R.id.baiduMapRl;
      RelativeLayout baiduMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (baiduMapLayout == null) {
        break missingId;
      }

      id = R.id.bmapView;
      MapView bmapView = ViewBindings.findChildViewById(rootView, id);
      if (bmapView == null) {
        break missingId;
      }

      id = R.id.common_center;
      FontTextView commonCenter = ViewBindings.findChildViewById(rootView, id);
      if (commonCenter == null) {
        break missingId;
      }

      id = R.id.common_left;
      ImageButton commonLeft = ViewBindings.findChildViewById(rootView, id);
      if (commonLeft == null) {
        break missingId;
      }

      id = R.id.common_right;
      Button commonRight = ViewBindings.findChildViewById(rootView, id);
      if (commonRight == null) {
        break missingId;
      }

      id = R.id.location_pin;
      ImageView locationPin = ViewBindings.findChildViewById(rootView, id);
      if (locationPin == null) {
        break missingId;
      }

      id = R.id.locationRecyclerView;
      RecyclerView locationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (locationRecyclerView == null) {
        break missingId;
      }

      id = R.id.my_location_fl;
      FrameLayout myLocationFl = ViewBindings.findChildViewById(rootView, id);
      if (myLocationFl == null) {
        break missingId;
      }

      id = R.id.my_view;
      View myView = ViewBindings.findChildViewById(rootView, id);
      if (myView == null) {
        break missingId;
      }

      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new ActivityBaiduLocationBinding((LinearLayout) rootView, baiduMapLayout, bmapView,
          commonCenter, commonLeft, commonRight, locationPin, locationRecyclerView, myLocationFl,
          myView, topBar);
    }
    // getResourceName turns the numeric id into its package-qualified name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
