package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.leaderview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.db.tables.XZ_leader;

/**
 * A leader among the composite results; map is the leader as the leader page reads it (its "map" extra).
 */
public class LeaderViewModel extends BaseViewModel {
    public XZ_leader map;

    public LeaderViewModel(XZ_leader map) {
        this.map = map;
    }
}
