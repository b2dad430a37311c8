/*
 * Renders one submission-message row in a list and handles taps on it. The bound view model's
 * status decides the title colour, and it is changed from "0" to "1" when the row is marked read.
 * A tap on a row with status "0" reports it as read through a MessageTypeListViewModel, and a tap
 * on any row with a link opens that link as a web page.
 */
package cn.com.elrotor.mobile.xhnmessage.tougao.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.autoservice.IUmengService;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.xhnmessage.R;
import cn.com.elrotor.mobile.xhnmessage.databinding.TougaoViewBinding;
import cn.com.elrotor.mobile.xhnmessage.home.MessageTypeListViewModel;

public class TougaoIView extends BaseNewsListItemView<TougaoViewBinding, TougaoViewModel> {
    /**
     * Each row owns its own MessageTypeListViewModel, used only to report the read state.
     */
    public MessageTypeListViewModel messageTypeListViewModel=new MessageTypeListViewModel();
    public TougaoIView(Context context) {
        super(context);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.tougao_view;
    }

    @Override
    public void onRootClick(View v) {
        // Only a row whose status is "0" is reported. Setting status to "1" locally keeps a second
        // tap from reporting again and matches the grey that setDataToView picks for "1".
        if (TextUtils.equals(viewModel.status,"0")) {
            messageTypeListViewModel.setMessageRead(viewModel.messageId + "");
            viewModel.status="1";
            dataBinding.tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
        }
        // A row without a jumpUrl is still marked read but opens nothing.
        if(!TextUtils.isEmpty(viewModel.jumpUrl)) {
            IUmengService umengService = SPIInstance.getUmengService();
            umengService.openWebPage(BaseApplication.INSTANCE, viewModel.jumpUrl, viewModel.title);
        }
    }

    @Override
    public void setDataToView(TougaoViewModel newViewModel) {
        dataBinding.setViewModel(newViewModel);
        // Any status other than "1", including "0", gets the normal title colour, so a recycled
        // row is recoloured on every bind.
        if(viewModel.status.equals("1"))
        {
            dataBinding.tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.gray));
        }
        else {
            dataBinding.tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.list_item_title_color));
        }
    }
}
