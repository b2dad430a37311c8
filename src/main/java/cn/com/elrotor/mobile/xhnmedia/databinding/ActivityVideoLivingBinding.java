/*
 * Data binding for the live room layout that only caches views. The constructor passes 0 observed
 * fields to ViewDataBinding and finds the player container and the broadcast list by id. The
 * overrides bind nothing: setVariable rejects each id and hasPendingBindings is always false. The
 * caller therefore places the player and fills the list.
 */
package cn.com.elrotor.mobile.xhnmedia.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnmedia.R;

/** Binding for activity_video_living (the live room: the stream's player over the module's broadcasts). */
public class ActivityVideoLivingBinding extends ViewDataBinding {
    public final FrameLayout playerContainer;
    public final RecyclerView recyclerView;

    public ActivityVideoLivingBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A FrameLayout into which a player view can be added; this binding adds nothing to it.
        playerContainer = root.findViewById(R.id.player_container);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
