/*
 * Binds a list of ZWServiceItemViewModel to icon-only rows of the wenzheng_service_item layout.
 * Each bind loads service_icon1 through CommonTools.loadImage, passing default_pic for both
 * drawable arguments. A tap opens the item's service_url through the web page service. Unlike
 * RecyclerviewAdapter, this adapter passes no title to the web page service and posts no event.
 */
package model.services.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.views.ZWServiceItemViewModel;

import java.util.List;

public class ServiceRecyclerviewAdapter extends RecyclerView.Adapter<ServiceRecyclerviewAdapter.ViewHolder> {
    public Context context;
    public List<ZWServiceItemViewModel> items;

    public ServiceRecyclerviewAdapter(Context context, List<ZWServiceItemViewModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.wenzheng_service_item, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        CommonTools.loadImage(context, items.get(position).getService_icon1(), viewHolder.imageView, R.drawable.default_pic, R.drawable.default_pic);

        // The listener is set again on every bind, so a recycled row opens the item at its current
        // position.
        viewHolder.itemView.setOnClickListener(view -> openService(position, view));
    }

    /**
     * Only the position is used; the clicked view is ignored.
     */
    private void openService(int position, View view) {
        SPIInstance.webPageService.openWebPage(BaseApplication.INSTANCE, items.get(position).getService_url());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only the image view is looked up, because these rows show no title.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.zhengwu_banshi_gridview_item_im);
        }
    }
}
