/*
 * Shows one complaint entry in a list and handles taps on it. setDataToView hands the
 * ComplaintViewModel to the generated binding. onRootClick reads that same viewModel and either
 * shows a toast for items under review or opens the detail screen through the XiangWenService that
 * VocServiceLoader finds.
 */
package cn.com.elrotor.mobile.xiangwen.common.complaintview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.router.xiangwen.XiangWenService;
import cn.com.elrotor.mobile.xiangwen.R;
import cn.com.elrotor.mobile.xiangwen.databinding.ComplaintViewBinding;

public class ComplaintView extends BaseNewsListItemView<ComplaintViewBinding,ComplaintViewModel> {

    @Override
    public void onRootClick(View v) {
        // status "0": the item is still under review and cannot be opened yet
        if(!TextUtils.isEmpty(viewModel.status) && "0".equals(viewModel.status)){
            MyToast.show(getContext(),"您发布的内容因处于审核中，请您在审核通过后再查看");
            return;
        }
        // The service is looked up again on each tap and receives id, url, type and the title as a
        // String, in that order.
        VocServiceLoader.load(XiangWenService.class).startComplaintDetail(viewModel.id,viewModel.url,viewModel.type,viewModel.title.toString());
    }

    @Override
    public void setDataToView(ComplaintViewModel data) {
        dataBinding.setViewModel(data);
    }
    public ComplaintView(Context context) {
        super(context);
    }


    @Override
    public int setViewLayoutId() {
        return R.layout.complaint_view;
    }

}
