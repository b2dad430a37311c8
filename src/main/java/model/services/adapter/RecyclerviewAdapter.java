/*
 * Binds a list of ServiceItem to rows of the wenzheng_recorder_item layout. Each row shows the
 * item's title and loads its imageUrl with Glide, using options built from default_pic. A tap on
 * an item of type 0 opens its url with its title through the web page service. A tap on an item of
 * type 1 starts an Intent with a fixed URI. Both cases post a ServiceRecordEvent on RxBus, and a
 * tap on any other type does nothing. The items list is held by reference, and getItemCount reads
 * its current size.
 */
package model.services.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.events.ServiceRecordEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import model.services.ServiceItem;

public class RecyclerviewAdapter extends RecyclerView.Adapter<RecyclerviewAdapter.ViewHolder> {
    public Context context;
    public List<ServiceItem> items;

    public RecyclerviewAdapter(Context context, List<ServiceItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The parent is passed so the row gets its layout params, and attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.wenzheng_recorder_item, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.titleView.setText(items.get(position).title);
        //图片设置
        RequestOptions options = new RequestOptions();
        options.z0(R.drawable.default_pic);
        options.x(R.drawable.default_pic);
        options.c();
        Glide.with(this.context)
                .load(items.get(position).imageUrl)
                .apply(options)
                .into(viewHolder.imageView);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the position from this bind and reads the item again on
                // each click.
                if (items.get(position).type == 0) {
                    SPIInstance.webPageService.openWebPage(BaseApplication.INSTANCE, items.get(position).url,items.get(position).title);
                    RxBus.getInstance().post(new ServiceRecordEvent(items.get(position)));
                } else if (items.get(position).type == 1) {
                    Intent intent = new Intent();
                    // The URI is fixed and does not depend on the clicked item; only the recorded
                    // event carries the item.
                    intent.setData(Uri.parse("xinyongxing://searchPoi?keyword=美食"));
                    context.startActivity(intent);
                    RxBus.getInstance().post(new ServiceRecordEvent(items.get(position)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the title and image views once per inflated row, so each bind reuses them without
     * another findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.zhengwu_banshi_gridview_item_title);
            imageView = (ImageView) view.findViewById(R.id.zhengwu_banshi_gridview_item_im);
        }
    }
}
