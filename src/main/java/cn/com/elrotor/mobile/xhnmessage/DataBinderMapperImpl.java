/*
 * Answers data binding's layout lookups for this module. A layout id matching one of four activity
 * layouts gets a new binding of the matching class over the given view. Every other lookup gets
 * null, or 0 for a tag.
 */
package cn.com.elrotor.mobile.xhnmessage;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnmessage.databinding.ActivityCommentReplyBinding;
import cn.com.elrotor.mobile.xhnmessage.databinding.ActivityMessageListBinding;
import cn.com.elrotor.mobile.xhnmessage.databinding.ActivitySystemMessageBinding;
import cn.com.elrotor.mobile.xhnmessage.databinding.ActivityTougaoListBinding;

/** Maps this module's data-binding layouts to their binding classes; other layouts get null. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The ids are checked in turn and the first match wins; the component is passed on to the
        // new binding.
        if (layoutId == R.layout.activity_comment_reply) return new ActivityCommentReplyBinding(component, view);
        if (layoutId == R.layout.activity_message_list) return new ActivityMessageListBinding(component, view);
        if (layoutId == R.layout.activity_system_message) return new ActivitySystemMessageBinding(component, view);
        if (layoutId == R.layout.activity_tougao_list) return new ActivityTougaoListBinding(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // No tag is recognised, so any tag maps to layout 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No BR id has a name here; every id gives null.
        return null;
    }
}
