/*
 * A BaseAdapter for an AdapterView such as a grid, backed by a list of ServiceItem and the
 * wenzheng_banshi_grid_item layout. Row views are reused through convertView, and a ViewHolder is
 * stored in each view's tag. Each call to getView loads the item's image through
 * Tools.loadImageWhitoutCenterCrop and sets its title. A tap on the row's parent layout opens the
 * item's url with its title and posts a ServiceRecordEvent on RxBus.
 */
package model.services.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.zhengwu.R;
import cn.com.elrotor.mobile.zhengwu.events.ServiceRecordEvent;

import com.bumptech.glide.Glide;

import java.util.List;

import model.services.ServiceItem;

public class ServicesGridAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public List<ServiceItem> items;

    public ServicesGridAdapter(Context context, List<ServiceItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means a new row: it is inflated, its views are looked up once, and
        // the holder goes into the tag. A non-null convertView is a reused row, and its holder is
        // read back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root, the layout_ attributes of the XML root are not applied against the
            // parent.
            convertView = inflater.inflate(R.layout.wenzheng_banshi_grid_item, null);
            holder.parentLayout=(LinearLayout)convertView.findViewById(R.id.parent_layout);
            holder.imageView = (ImageView) convertView.findViewById(R.id.zhengwu_banshi_gridview_item_im);
            holder.titleView = (TextView) convertView.findViewById(R.id.zhengwu_banshi_gridview_item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        Tools.loadImageWhitoutCenterCrop(Glide.with(this.context), items.get(position).imageUrl, holder.imageView,R.drawable.default_pic,R.drawable.default_pic);

        holder.titleView.setText(items.get(position).title);
        // The listener is replaced on every call, so a reused row opens the item now at its
        // position, not the item it showed first.
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPIInstance.webPageService.openWebPage(BaseApplication.INSTANCE, items.get(position).url,items.get(position).title);
                RxBus.getInstance().post(new ServiceRecordEvent(items.get(position)));
            }
        });


        return convertView;
    }

    /**
     * A plain holder kept in the row's tag so that reused rows skip repeated view lookups.
     */
    public class ViewHolder {
        public TextView titleView;
        public ImageView imageView;
        public LinearLayout parentLayout;
    }
}
