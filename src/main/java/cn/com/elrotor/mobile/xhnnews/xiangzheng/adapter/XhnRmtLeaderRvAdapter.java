/*
 * Binds XhnRmtLeader rows for a RecyclerView the same way as the XZ_leader list: name, description
 * and picture, plus up to two XhnRmtNewsItem titles inflated into ll_news. The two-item limit is
 * applied inside the loop instead of by copying the list. Each title builds its router only when
 * tapped. Text sizes come from BaseApplication.sTextSizeProgress on each bind, and the
 * constructor's observer rebinds every row when that value changes.
 */
package cn.com.elrotor.mobile.xhnnews.xiangzheng.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.router.IntentUtil;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.common.views.marqueeview.Utils;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.xiangzheng.api.XhnRmtLeader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evnedor.wxhn.newslist.home.api.xhnrmt.beans.XhnRmtNewsItem;
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsListConverterUtil;

import java.util.List;

public class XhnRmtLeaderRvAdapter extends BaseQuickAdapter<XhnRmtLeader, BaseViewHolder> {

    public XhnRmtLeaderRvAdapter(int layoutResId, List<XhnRmtLeader> data, LifecycleOwner lifecycleOwner) {
        super(layoutResId, data);
        //监听字体大小变化
        BaseApplication.sTextSizeProgress.observe(lifecycleOwner, new Observer<Float>() {
            @Override
            public void onChanged(Float aFloat) {
                notifyDataSetChanged();
            }

        });
    }

    @Override
    public void convert(BaseViewHolder holder, final XhnRmtLeader leader) {

        if (leader != null) {
            holder.setText(R.id.tv_name, leader.name);
            holder.setText(R.id.tv_desc, leader.desc);
            // Taps on leader_ll go to the adapter's item-child-click listener.
            holder.addOnClickListener(R.id.leader_ll);
            CommonTools.loadImage(mContext, leader.picUrl, (ImageView) holder.getView(R.id.iv_leader),
                    R.mipmap.icon_defult_xz_leader_head,
                    R.mipmap.icon_defult_xz_leader_head);
            if (leader.newsItems != null && leader.newsItems.size() > 0) {
                LinearLayout llContent = holder.itemView.findViewById(R.id.ll_news);
                // Clears titles left from the leader this recycled row showed before.
                if (llContent.getChildCount() > 0) {
                    llContent.removeAllViews();
                }
                // Both bounds together cap the titles at two: with one news the loop runs once,
                // and with five it stops after index 1.
                for (int i = 0; i < 2 && i < leader.newsItems.size(); i++) {
                    final XhnRmtNewsItem newsList = leader.newsItems.get(i);
                    // Title size is the x15 dimension plus the progress value, through
                    // Utils.px2sp, matching the name label below.
                    View view = View.inflate(mContext, R.layout.item_xz_leader_news, null);
                    ((TextView) view.findViewById(R.id.tv_title)).setText(newsList.getTitle());

                    ((TextView) view.findViewById(R.id.tv_title)).setTextSize(Utils.px2sp(BaseApplication.INSTANCE, BaseApplication.INSTANCE.getResources().getDimension(R.dimen.x15) + BaseApplication.sTextSizeProgress.getValue()));
                    //跳转路由
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // XhnRmtNewsListConverterUtil turns the captured news item into a
                            // router at click time, not at bind time.
                            IntentUtil.startActivityByRouter(mContext, XhnRmtNewsListConverterUtil.INSTANCE.buildRouter(newsList));
                            CommonTools.afterViewClick(v);
                        }
                    });
                    // Hides the divider under the final title shown. i == 1 covers lists longer
                    // than two, and size - 1 covers shorter ones; a single news item hides it at i
                    // = 0.
                    if (i == 1 || i == leader.newsItems.size() - 1) {
                        view.findViewById(R.id.leader_bottom_line).setVisibility(View.GONE);
                    }
                    llContent.addView(view);
                }
            } else {
                // An empty or null news list still clears any titles from a previous binding.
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
