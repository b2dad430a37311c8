/*
 * Maps this module's data-binding layouts to their generated binding classes. getDataBinder first
 * turns an R.layout id into a local number from 1 to 9 through layoutIdMap. It then switches on
 * that number and checks the root view's tag before it builds the binding. getLayoutId goes the
 * other way, from a tag string to the R.layout id, through InnerLayoutIdLookup.
 * convertBrIdToString names binding variable ids through InnerBrLookup, and collectDependencies
 * supplies the mappers of two other modules. All tables are filled once in static initializers and
 * are only read afterwards.
 */
package cn.com.elrotor.loginutil;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.loginutil.databinding.ActivityPersonalFocusLayoutBindingImpl;
import cn.com.elrotor.loginutil.databinding.ActivityPersonalHomepageLayoutBindingImpl;
import cn.com.elrotor.loginutil.databinding.FragmentXhnPersonalCenterBindingImpl;
import cn.com.elrotor.loginutil.databinding.ItemFunctionviewLayoutBindingImpl;
import cn.com.elrotor.loginutil.databinding.MoreFocusLayoutBindingImpl;
import cn.com.elrotor.loginutil.databinding.NewSettingActivityBindingImpl;
import cn.com.elrotor.loginutil.databinding.PersonalFocusFragmentBindingImpl;
import cn.com.elrotor.loginutil.databinding.PersonalFocusItemLayoutBindingImpl;
import cn.com.elrotor.loginutil.databinding.XhncloudPersonalCenterFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
   * that a layout does not belong to this module.
   */
  public static final int LAYOUT_ID_ACTIVITY_PERSONAL_FOCUS = 1;

  public static final int LAYOUT_ID_ACTIVITY_PERSONAL_HOMEPAGE = 2;

  public static final int LAYOUT_ID_FRAGMENT_XHN_PERSONAL_CENTER = 3;

  public static final int LAYOUT_ID_ITEM_FUNCTIONVIEW = 4;

  public static final int LAYOUT_ID_MORE_FOCUS = 5;

  public static final int LAYOUT_ID_NEW_SETTING_ACTIVITY = 6;

  public static final int LAYOUT_ID_PERSONAL_FOCUS_FRAGMENT = 7;

  public static final int LAYOUT_ID_PERSONAL_FOCUS_ITEM = 8;

  public static final int LAYOUT_ID_XHNCLOUD_PERSONAL_CENTER_FRAGMENT = 9;

  /**
   * Keyed by R.layout id, with a local number as the value; the initial capacity of 9 matches the
   * nine entries put in the static block below.
   */
  public static final SparseIntArray layoutIdMap = new SparseIntArray(9);

  static {
    layoutIdMap.put(R.layout.activity_personal_focus_layout, LAYOUT_ID_ACTIVITY_PERSONAL_FOCUS);
    layoutIdMap.put(R.layout.activity_personal_homepage_layout, LAYOUT_ID_ACTIVITY_PERSONAL_HOMEPAGE);
    layoutIdMap.put(R.layout.fragment_xhn_personal_center, LAYOUT_ID_FRAGMENT_XHN_PERSONAL_CENTER);
    layoutIdMap.put(R.layout.item_functionview_layout, LAYOUT_ID_ITEM_FUNCTIONVIEW);
    layoutIdMap.put(R.layout.more_focus_layout, LAYOUT_ID_MORE_FOCUS);
    layoutIdMap.put(R.layout.new_setting_activity, LAYOUT_ID_NEW_SETTING_ACTIVITY);
    layoutIdMap.put(R.layout.personal_focus_fragment, LAYOUT_ID_PERSONAL_FOCUS_FRAGMENT);
    layoutIdMap.put(R.layout.personal_focus_item_layout, LAYOUT_ID_PERSONAL_FOCUS_ITEM);
    layoutIdMap.put(R.layout.xhncloud_personal_center_fragment, LAYOUT_ID_XHNCLOUD_PERSONAL_CENTER_FRAGMENT);
  }

  /**
   * Builds a new list on every call holding the mappers of two other modules, so layouts from
   * those modules can also be resolved alongside this mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base and share modules and the served data-binding library have no mapper: two
    // dependency mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new cn.com.elrotor.composebase.DataBinderMapperImpl());
    result.add(new cn.com.elrotor.mobile.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.more_focus_layout gives 5 and selects the MoreFocusLayoutBindingImpl case.
    // An id from another module gives 0 and skips straight to the null return.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // A layout owned by this mapper needs a tag on its root view; a missing tag throws at once
      // rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ID_ACTIVITY_PERSONAL_FOCUS: {
          // Each case accepts only the exact tag of its own layout, in the form layout/<name>_0.
          // Any other tag throws IllegalArgumentException with the layout name and the tag that
          // was received.
          if("layout/activity_personal_focus_layout_0".equals(tag)) {
            return new ActivityPersonalFocusLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_focus_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ACTIVITY_PERSONAL_HOMEPAGE: {
          if("layout/activity_personal_homepage_layout_0".equals(tag)) {
            return new ActivityPersonalHomepageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_homepage_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_FRAGMENT_XHN_PERSONAL_CENTER: {
          if("layout/fragment_xhn_personal_center_0".equals(tag)) {
            return new FragmentXhnPersonalCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_xhn_personal_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_ITEM_FUNCTIONVIEW: {
          if("layout/item_functionview_layout_0".equals(tag)) {
            return new ItemFunctionviewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_functionview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_MORE_FOCUS: {
          if("layout/more_focus_layout_0".equals(tag)) {
            return new MoreFocusLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for more_focus_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_NEW_SETTING_ACTIVITY: {
          if("layout/new_setting_activity_0".equals(tag)) {
            return new NewSettingActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_setting_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_PERSONAL_FOCUS_FRAGMENT: {
          if("layout/personal_focus_fragment_0".equals(tag)) {
            return new PersonalFocusFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_focus_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_PERSONAL_FOCUS_ITEM: {
          if("layout/personal_focus_item_layout_0".equals(tag)) {
            return new PersonalFocusItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_focus_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_XHNCLOUD_PERSONAL_CENTER_FRAGMENT: {
          if("layout/xhncloud_personal_center_fragment_0".equals(tag)) {
            return new XhncloudPersonalCenterFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for xhncloud_personal_center_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids that are not in layoutIdMap, since every case above either returns or
    // throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag or an unknown tag gives 0, the same not-found value that layoutIdMap uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIdByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for a null or empty array. For a layout of this module it reads only the first
   * view's tag and throws when that tag is missing; in every other case it returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Any id other than 0 or 1 is absent from brNames and gives null.
    String tmpVal = InnerBrLookup.brNames.get(localId);
    return tmpVal;
  }

  /**
   * Binding variable names by id: 0 is _all and 1 is viewModel.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> brNames = new SparseArray<String>(2);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "viewModel");
    }
  }

  /**
   * Reverse lookup from the root-view tag string to the R.layout id, sized for its nine entries.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(9);

    static {
      layoutIdByTag.put("layout/activity_personal_focus_layout_0", R.layout.activity_personal_focus_layout);
      layoutIdByTag.put("layout/activity_personal_homepage_layout_0", R.layout.activity_personal_homepage_layout);
      layoutIdByTag.put("layout/fragment_xhn_personal_center_0", R.layout.fragment_xhn_personal_center);
      layoutIdByTag.put("layout/item_functionview_layout_0", R.layout.item_functionview_layout);
      layoutIdByTag.put("layout/more_focus_layout_0", R.layout.more_focus_layout);
      layoutIdByTag.put("layout/new_setting_activity_0", R.layout.new_setting_activity);
      layoutIdByTag.put("layout/personal_focus_fragment_0", R.layout.personal_focus_fragment);
      layoutIdByTag.put("layout/personal_focus_item_layout_0", R.layout.personal_focus_item_layout);
      layoutIdByTag.put("layout/xhncloud_personal_center_fragment_0", R.layout.xhncloud_personal_center_fragment);
    }
  }
}
