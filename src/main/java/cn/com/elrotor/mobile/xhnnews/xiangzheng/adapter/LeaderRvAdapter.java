/*
 * Binds XZ_leader rows for a RecyclerView through BaseQuickAdapter: each row shows the leader's
 * keywords, abstract and picture, plus up to two news titles inflated into the row's ll_news
 * container. limitNews trims the news list before convert builds the title views, and each title
 * opens its own router when tapped. Font sizes are recomputed on every bind from the shared
 * BaseApplication.sTextSizeProgress value, and the constructor's observer rebinds all rows
 * whenever that value changes.
 */
package cn.com.elrotor.mobile.xhnnews.xiangzheng.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.db.tables.News_list;
import cn.com.elrotor.mobile.common.db.tables.XZ_leader;
import cn.com.elrotor.mobile.common.router.IntentUtil;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.common.views.marqueeview.Utils;
import cn.com.elrotor.mobile.xhnnews.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LeaderRvAdapter extends BaseQuickAdapter<XZ_leader, BaseViewHolder> {

    public LeaderRvAdapter(int layoutResId, List<XZ_leader> data, LifecycleOwner lifecycleOwner) {
        super(layoutResId, data);
        //监听字体大小变化
        BaseApplication.sTextSizeProgress.observe(lifecycleOwner, new Observer<Float>() {
            @Override
            public void onChanged(Float aFloat) {
                notifyDataSetChanged();
            }

        });
    }

    // 最多保留前两条新闻
    public final List<News_list> limitNews(List<News_list> mList, int newssize) {
        List<News_list> list = new ArrayList<>();
        // The branch tests newssize, not mList itself; convert passes mList.size(). With 5 news
        // the first two are kept, with 2 or 1 news the whole list is copied, and an empty list
        // gives an empty result.
        if (newssize > 2) {
            list.add(mList.get(0));
            list.add(mList.get(1));
        } else {
            for (int i = 0; i < mList.size(); i++) {
                list.add(mList.get(i));
            }

        }
        return list;
    }

    @Override
    public void convert(BaseViewHolder holder, final XZ_leader leader) {

        if (leader != null) {
            holder.setText(R.id.tv_name, leader.getKeyWords());
            holder.setText(R.id.tv_desc, leader.getAbsContent());
            // Registers leader_ll as a child click target, so taps on it reach the adapter's
            // item-child-click listener instead of being handled here.
            holder.addOnClickListener(R.id.leader_ll);
            CommonTools.loadImage(mContext, leader.getPicUrl(), (ImageView) holder.getView(R.id.iv_leader),
                    R.mipmap.icon_defult_xz_leader_head,
                    R.mipmap.icon_defult_xz_leader_head);
            if (leader.newsList != null && leader.newsList.size() > 0) {
                List<News_list> list = limitNews(leader.newsList, leader.newsList.size());
                LinearLayout llContent = holder.itemView.findViewById(R.id.ll_news);

                // Rows are recycled, so title views left from the previously bound leader must be
                // cleared first, or old and new titles would pile up.
                if (llContent.getChildCount() > 0) {
                    llContent.removeAllViews();
                }
                for (int i = 0; i < list.size(); i++) {
                    final News_list newsList = list.get(i);
                    // Each title's size is the x15 dimension in pixels plus the current progress
                    // value, passed through Utils.px2sp. The name, description and get_more label
                    // below follow the same rule with x15, x13 and x11.
                    View view = View.inflate(mContext, R.layout.item_xz_leader_news, null);
                    ((TextView) view.findViewById(R.id.tv_title)).setText(newsList.title);

                    ((TextView) view.findViewById(R.id.tv_title)).setTextSize(Utils.px2sp(BaseApplication.INSTANCE, BaseApplication.INSTANCE.getResources().getDimension(R.dimen.x15) + BaseApplication.sTextSizeProgress.getValue()));
                    //跳转路由
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the router of the news item captured when this row was bound.
                            IntentUtil.startActivityByRouter(mContext, newsList.router);
                            CommonTools.afterViewClick(v);
                        }
                    });
                    // Only the last title shown loses its bottom divider. With three news only two
                    // are shown, so the line under the second one is hidden.
                    if (i == list.size() - 1) {
                        view.findViewById(R.id.leader_bottom_line).setVisibility(View.GONE);
                    }
                    llContent.addView(view);
                }
            } else {
                // A leader without news still needs the container emptied, because a recycled row
                // may hold another leader's titles.
                LinearLayout llContent = holder.itemView.findViewById(R.id.ll_news);
                if (llContent.getChildCount() > 0) {
                    llContent.removeAllViews();
                }
            }

            ((TextView) holder.getView(R.id.tv_name)).setTextSize(Utils.px2sp(BaseApplication.INSTANCE, BaseApplication.INSTANCE.getResources().getDimension(R.dimen.x15) + BaseApplication.sTextSizeProgress.getValue()));
            ((TextView) holder.getView(R.id.tv_desc)).setTextSize(Utils.px2sp(BaseApplication.INSTANCE, BaseApplication.INSTANCE.getResources().getDimension(R.dimen.x13) + BaseApplication.sTextSizeProgress.getValue()));
            ((TextView) holder.getView(R.id.get_more)).setTextSize(Utils.px2sp(BaseApplication.INSTANCE, BaseApplication.INSTANCE.getResources().getDimension(R.dimen.x11) + BaseApplication.sTextSizeProgress.getValue()));
        }

    }
}
