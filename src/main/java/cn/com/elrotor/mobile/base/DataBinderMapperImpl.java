/*
 * Maps layout resource ids and view tags to the data-binding classes of this module's five
 * layouts. getDataBinder converts a global layout id to a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root view's tag equals the expected
 * "layout/<name>_0" string and constructs the matching BindingImpl. getLayoutId maps back from tag
 * to layout id through InnerLayoutIdLookup. Unknown ids and tags give null or 0, and
 * collectDependencies returns two further mappers for the data-binding library.
 */
package cn.com.elrotor.mobile.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.base.databinding.CustomTagTabLayoutBindingImpl;
import cn.com.elrotor.mobile.base.databinding.EasySwipeMenuLayoutBindingImpl;
import cn.com.elrotor.mobile.base.databinding.FragmentBaseRecyclerviewBindingImpl;
import cn.com.elrotor.mobile.base.databinding.FragmentNewsListSkeltonLeftBindingImpl;
import cn.com.elrotor.mobile.base.databinding.FragmentNewsListSkeltonRightBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * mean "not a layout of this module".
   */
  private static final int LAYOUT_CUSTOMTAGTABLAYOUT = 1;

  private static final int LAYOUT_EASYSWIPEMENULAYOUT = 2;

  private static final int LAYOUT_FRAGMENTBASERECYCLERVIEW = 3;

  private static final int LAYOUT_FRAGMENTNEWSLISTSKELTONLEFT = 4;

  private static final int LAYOUT_FRAGMENTNEWSLISTSKELTONRIGHT = 5;

  /**
   * Capacity 5 matches the five entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.elrotor.mobile.base.R.layout.custom_tag_tab_layout, LAYOUT_CUSTOMTAGTABLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.elrotor.mobile.base.R.layout.easy_swipe_menu_layout, LAYOUT_EASYSWIPEMENULAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.elrotor.mobile.base.R.layout.fragment_base_recyclerview, LAYOUT_FRAGMENTBASERECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.elrotor.mobile.base.R.layout.fragment_news_list_skelton_left, LAYOUT_FRAGMENTNEWSLISTSKELTONLEFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.elrotor.mobile.base.R.layout.fragment_news_list_skelton_right, LAYOUT_FRAGMENTNEWSLISTSKELTONRIGHT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id from another module is absent, so get yields 0, the branch is skipped
    // and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag tells which layout the view came from; a view without one cannot be bound here, so
      // it throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CUSTOMTAGTABLAYOUT: {
          // Tag equality is the only check; a view carrying this layout id but a different tag
          // throws rather than building a mismatched binding.
          if("layout/custom_tag_tab_layout_0".equals(tag)) {
            return new CustomTagTabLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_tag_tab_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EASYSWIPEMENULAYOUT: {
          if("layout/easy_swipe_menu_layout_0".equals(tag)) {
            return new EasySwipeMenuLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for easy_swipe_menu_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASERECYCLERVIEW: {
          if("layout/fragment_base_recyclerview_0".equals(tag)) {
            return new FragmentBaseRecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_recyclerview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWSLISTSKELTONLEFT: {
          if("layout/fragment_news_list_skelton_left_0".equals(tag)) {
            return new FragmentNewsListSkeltonLeftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_list_skelton_left is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWSLISTSKELTONRIGHT: {
          if("layout/fragment_news_list_skelton_right_0".equals(tag)) {
            return new FragmentNewsListSkeltonRightBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_list_skelton_right is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Returns 0 for a null or unknown tag, the same value getDataBinder treats as no match.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For known layouts only the first view's tag is checked; no case builds a binding from an
    // array, so the result is null either way.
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
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 for the two dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.com.elrotor.composebase.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Keys mirror the tag strings tested in getDataBinder, and each maps back to a layout id that
     * INTERNAL_LAYOUT_ID_LOOKUP accepts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/custom_tag_tab_layout_0", cn.com.elrotor.mobile.base.R.layout.custom_tag_tab_layout);
      sKeys.put("layout/easy_swipe_menu_layout_0", cn.com.elrotor.mobile.base.R.layout.easy_swipe_menu_layout);
      sKeys.put("layout/fragment_base_recyclerview_0", cn.com.elrotor.mobile.base.R.layout.fragment_base_recyclerview);
      sKeys.put("layout/fragment_news_list_skelton_left_0", cn.com.elrotor.mobile.base.R.layout.fragment_news_list_skelton_left);
      sKeys.put("layout/fragment_news_list_skelton_right_0", cn.com.elrotor.mobile.base.R.layout.fragment_news_list_skelton_right);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
