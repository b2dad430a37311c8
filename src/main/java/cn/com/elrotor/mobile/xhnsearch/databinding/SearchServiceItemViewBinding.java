/*
 * Wraps one service cell and fills it from a ServiceItemViewViewModel. The icon loads from
 * imageUrl through Glide, and the title goes with the searched keyword to
 * ServiceItemView.bindChannelName.
 */
package cn.com.elrotor.mobile.xhnsearch.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview.serviceitemview.ServiceItemView;
import cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview.serviceitemview.ServiceItemViewViewModel;
import com.bumptech.glide.Glide;

/**
 * Binding for search_service_item_view: a service cell: its icon and name, the keyword highlighted.
 */
public class SearchServiceItemViewBinding {
    @NonNull
    private final View root;
    public final ImageView serviceIcon;
    public final TextView serviceTitle;

    private SearchServiceItemViewBinding(@NonNull View root) {
        this.root = root;
        serviceIcon = root.findViewById(R.id.service_icon);
        serviceTitle = root.findViewById(R.id.service_title);
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    public void setViewModel(ServiceItemViewViewModel viewModel) {
        // into() replaces any earlier load into serviceIcon, so a reused cell shows the new icon,
        // and Glide.with(root) ends the load along with root's host. The url that SearchModel's
        // cards puts on the model is not read here.
        Glide.with(root).load(viewModel.imageUrl).into(serviceIcon);
        ServiceItemView.bindChannelName(serviceTitle, viewModel.title, viewModel.keyword);
    }

    @NonNull
    public static SearchServiceItemViewBinding bind(@NonNull View root) {
        return new SearchServiceItemViewBinding(root);
    }
}
