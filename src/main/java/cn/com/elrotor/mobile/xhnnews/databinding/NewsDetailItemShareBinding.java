/*
 * Holds a news detail's share row views, found once by id, for the detail page to attach the share
 * actions itself. All are typed as plain View, and no data is bound.
 */
package cn.com.elrotor.mobile.xhnnews.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.com.elrotor.mobile.xhnnews.R;

/**
 * Binding for news_detail_item_share: a news detail's share row (poster, WeChat, moments, Weibo).
 * The layout binds no expressions.
 */
public class NewsDetailItemShareBinding extends ViewDataBinding {
    public final View sharePoster;
    public final View shareWeixin;
    public final View shareWeixinCircle;
    public final View sinaContainer;
    public final View shareSina;

    public NewsDetailItemShareBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // Zero observable local fields, since no field is tracked.
        super(bindingComponent, root, 0);
        sharePoster = root.findViewById(R.id.share_poster);
        shareWeixin = root.findViewById(R.id.share_weixin);
        shareWeixinCircle = root.findViewById(R.id.share_weixin_circle);
        sinaContainer = root.findViewById(R.id.sina_container);
        shareSina = root.findViewById(R.id.share_sina);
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
        // Always false: no variable is accepted.
        return false;
    }
}
