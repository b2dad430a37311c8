/*
 * Shows a news item's comment list inside a bottom dialog whose height comes from a dimension
 * resource. The constructor stores the news id and zone, then onViewCreated hands both to a child
 * CommentFragment placed in the dialog's fragment container. showError reports a failed response's
 * error id to CommentModel and then toasts the response message.
 */
package cn.com.elrotor.mobile.common.commonview.comment.pop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentFragment;
import cn.com.elrotor.mobile.common.commonview.comment.model.CommentModel;

public class CommentListPopupDialog extends BaseBottomDialog {
    public String newsId;
    public int zone;

    /**
     * Both values are only read later, in onViewCreated, so they must be set before the dialog is
     * shown.
     */
    public CommentListPopupDialog(String id, int zone){
        newsId = id;
        this.zone = zone;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // With attachToRoot true and a non-null container, inflate returns the container itself,
        // so the close button is found inside it and the container becomes the content view.
        View inflate = inflater.inflate(R.layout.dialog_comment_list_layout, container,
                true);
        inflate.findViewById(R.id.btn_close).setOnClickListener(v -> dismiss());
        return inflate;
    }

    public final void showError(BaseBean bean) {
        CommentModel.Companion.handleError(getContext(), bean.errorID);
        MyToast.show(getContext(), bean.message);
    }

    @Override
    public int getDialogHeight() {
        return getResources().getDimensionPixelOffset(R.dimen.comment_pop_height);
    }

    @MainThread
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final CommentFragment commentFragment = new CommentFragment();
        Bundle arguments = new Bundle();
        // The "zt" key carries the zone given to the constructor.
        arguments.putInt("zt", zone);
        arguments.putString("news_id", newsId);
        // Both display flags are false, so the embedded list is shown without its top and
        // bottom-right parts.
        arguments.putBoolean("isShowTop",false);
        arguments.putBoolean("isShowBottomRight",false);
        commentFragment.setArguments(arguments);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The tag contains the news id, so dialogs for different news items give their child
        // fragments distinct tags.
        transaction.add(R.id.fl_comment_dialog, commentFragment, "CommentFragment-" + newsId);
        // commitAllowingStateLoss does not throw if the host state was already saved, but the
        // added fragment may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

}
