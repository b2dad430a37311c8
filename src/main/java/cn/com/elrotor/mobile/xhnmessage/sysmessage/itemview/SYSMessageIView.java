/*
 * Row view for one system message. It binds a SYSMessageViewModel into sys_message_view, builds
 * the time line from the type name and the creation time, hides the picture when none is set, and
 * opens the message's jump URL as a web page on tap.
 */
package cn.com.elrotor.mobile.xhnmessage.sysmessage.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.xhnmessage.R;
import cn.com.elrotor.mobile.xhnmessage.databinding.SysMessageViewBinding;
import cn.com.elrotor.mobile.xhnmessage.home.MessageTypeListViewModel;

public class SYSMessageIView extends BaseNewsListItemView<SysMessageViewBinding, SYSMessageViewModel> {

    public MessageTypeListViewModel messageTypeViewModel = new MessageTypeListViewModel();

    @Override
    public void onRootClick(View v) {
        // If jumpUrl is empty or null, the tap does nothing. The page is opened with the
        // application context rather than this view's context.
        if (!TextUtils.isEmpty(viewModel.jumpUrl)) {
            SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, viewModel.jumpUrl);
        }
    }

    public SYSMessageIView(Context context) {
        super(context);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.sys_message_view;
    }

    @Override
    public void setDataToView(SYSMessageViewModel sysMessageViewModel) {
        dataBinding.setViewModel(sysMessageViewModel);
        // Example: the type name "Notice" and the time "10:30" give "Notice  10:30", joined by two
        // spaces. Without a type name, only the time is shown.
        if (!TextUtils.isEmpty(sysMessageViewModel.messageTypeName)){
            dataBinding.tvTime.setText(sysMessageViewModel.messageTypeName +"  "+sysMessageViewModel.createTime);
        }else {
            dataBinding.tvTime.setText(sysMessageViewModel.createTime);
        }
        if (!TextUtils.isEmpty(sysMessageViewModel.messagePic)){
            // The picture is set to GONE rather than INVISIBLE, so a message without a picture
            // leaves no blank space in the row.
            dataBinding.ivPic.setVisibility(View.VISIBLE);
        }else {
            dataBinding.ivPic.setVisibility(View.GONE);
        }

    }

}
