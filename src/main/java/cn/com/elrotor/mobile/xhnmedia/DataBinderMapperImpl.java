/*
 * Resolves a layout resource id to the data-binding class for one inflated view, covering this
 * module's six ViewDataBinding layouts. getDataBinder compares the id with each layout in turn and
 * constructs the matching binding around the given root view. Every other layout id yields null.
 * The multi-root lookup, the tag lookup and the BR id name lookup answer null or 0 for every
 * input.
 */
package cn.com.elrotor.mobile.xhnmedia;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnmedia.databinding.ActivityLiveHomeBinding;
import cn.com.elrotor.mobile.xhnmedia.databinding.ActivityLiveNoticeBinding;
import cn.com.elrotor.mobile.xhnmedia.databinding.ActivityVideoLivingBinding;
import cn.com.elrotor.mobile.xhnmedia.databinding.FragmentMediaBinding;
import cn.com.elrotor.mobile.xhnmedia.databinding.FragmentWitnessListBinding;
import cn.com.elrotor.mobile.xhnmedia.databinding.WitnessDetailViewV2Binding;

/** Maps this module's data-binding layouts to their binding classes; other layouts get null. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each binding constructor looks up its child views by id under view right away, so view
        // must already be inflated from the matching layout.
        if (layoutId == R.layout.witness_detail_view_v2) return new WitnessDetailViewV2Binding(component, view);
        if (layoutId == R.layout.fragment_media) return new FragmentMediaBinding(component, view);
        if (layoutId == R.layout.fragment_witness_list) return new FragmentWitnessListBinding(component, view);
        if (layoutId == R.layout.activity_live_home) return new ActivityLiveHomeBinding(component, view);
        if (layoutId == R.layout.activity_live_notice) return new ActivityLiveNoticeBinding(component, view);
        if (layoutId == R.layout.activity_video_living) return new ActivityVideoLivingBinding(component, view);
        // Reached for any layout id not among the six above.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
