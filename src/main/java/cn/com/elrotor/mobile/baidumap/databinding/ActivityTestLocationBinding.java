/*
 * inflate builds activity_test_location without a parent and casts its root to LinearLayout. The
 * private constructor then looks up the three child views by id once, so callers read them as
 * final fields.
 */
package cn.com.elrotor.mobile.baidumap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.elrotor.mobile.baidumap.R;

/** Binding for activity_test_location (TestLocationActivity): status bar space, close button, the cities. */
public final class ActivityTestLocationBinding implements ViewBinding {
    private final LinearLayout root;
    public final View statusBarView;
    public final ImageView closeButton;
    public final RecyclerView recyclerView;

    private ActivityTestLocationBinding(LinearLayout root) {
        this.root = root;
        // findViewById returns null when an id is absent from the layout, and these fields are not
        // checked.
        statusBarView = root.findViewById(R.id.status_bar_view);
        closeButton = root.findViewById(R.id.close_button);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    @NonNull
    public static ActivityTestLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // Because there is no parent, the root's XML layout params are not applied until the
        // caller attaches the root, for example through setContentView.
        return new ActivityTestLocationBinding((LinearLayout) inflater.inflate(R.layout.activity_test_location, null, false));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
