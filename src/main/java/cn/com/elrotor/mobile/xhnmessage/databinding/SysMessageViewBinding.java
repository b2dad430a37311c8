/*
 * Wraps one system-message row. Its title, text, time and picture views are found once, and
 * setViewModel fills the title and text and loads the picture with Glide. As in the other row
 * bindings, no component is used and the binding hooks do nothing.
 */
package cn.com.elrotor.mobile.xhnmessage.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

import cn.com.elrotor.mobile.xhnmessage.R;
import cn.com.elrotor.mobile.xhnmessage.sysmessage.itemview.SYSMessageViewModel;

/** Binding for sys_message_view (a system message): its title, text and picture; the view sets the time line. */
public class SysMessageViewBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvContent;
    public final TextView tvTime;
    public final ImageView ivPic;

    public SysMessageViewBinding(View root) {
        // No component and no observed fields.
        super(null, root, 0);
        tvTitle = root.findViewById(R.id.tv_title);
        tvContent = root.findViewById(R.id.tv_content);
        tvTime = root.findViewById(R.id.tv_time);
        ivPic = root.findViewById(R.id.iv_pic);
    }

    public static SysMessageViewBinding bind(View root) {
        return new SysMessageViewBinding(root);
    }

    public void setViewModel(SYSMessageViewModel viewModel) {
        tvTitle.setText(viewModel.title);
        tvContent.setText(viewModel.content);
        // The picture loads only for a non-empty messagePic. Because isEmpty is called on it,
        // messagePic must not be null here. An empty value leaves ivPic as it was.
        if (!viewModel.messagePic.isEmpty()) {
            Glide.with(ivPic).load(viewModel.messagePic).into(ivPic);
        }
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable is rejected; setViewModel is the way in.
        return false;
    }
}
