/*
 * Shows one leader entry in the search results list by handing its view model to the data-binding
 * layout, and on a tap opens the leader detail screen with the view model's map passed along as
 * JSON text.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.leaderview;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.elrotor.composebase.utils.GsonUtils;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.xhnnews.xiangzheng.LeaderDetailActivity;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.databinding.SearchLeaderViewBinding;

public class LeaderView extends BaseNewsListItemView<SearchLeaderViewBinding,LeaderViewModel> {
    public LeaderView(Context context) {
        super(context, false);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.search_leader_view;
    }

    @Override
    public void onRootClick(View v) {
        Intent intent = new Intent(getContext(), LeaderDetailActivity.class);
        // The map travels as a JSON string under the extra key "map", so the detail screen has to
        // read that same key and parse the same JSON form.
        intent.putExtra("map", GsonUtils.toJsonString(viewModel.map));
        getContext().startActivity(intent);
    }

    @Override
    public void setDataToView(LeaderViewModel leaderViewModel) {
        dataBinding.setViewModel(leaderViewModel);
    }
}
