/*
 * Renders one matched channel with the search keyword in its name colored red, and opens that
 * channel's column when tapped. The data-binding adapter sets the name, then calls highlightText,
 * which colors the first occurrence of the keyword.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.channelview.channelitemview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.databinding.SearchChannelItemViewBinding;

public class ChannelItemView extends BaseNewsListItemView<SearchChannelItemViewBinding, ChannelItemViewViewModel> {

    public ChannelItemView(Context context) {
        super(context, false);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.search_channel_item_view;
    }

    @Override
    public void setDataToView(ChannelItemViewViewModel model) {
        dataBinding.setViewModel(model);
    }

    @Override
    public void onRootClick(View view) {
        // Only the channel name and id are passed; the other arguments are empty strings and -1.
        SPIInstance.getNewsService().openColumnWithParams(false, viewModel.channelName, viewModel.channelId,"","","",-1);
    }

    /**
     * The binding applies only when both attributes are set in the layout; an empty or null name
     * leaves the TextView unchanged.
     */
    @BindingAdapter(value = {"setChannelName", "highlightText"}, requireAll = true)
    public static void bindChannelName(TextView view, String channelName, String keyword) {
        if (!TextUtils.isEmpty(channelName)) {
            view.setText(channelName);
            highlightText(view, channelName, keyword,Color.RED);
        }
    }

    /**
     * 对关键字高亮显示
     * @param textView
     * @param text
     * @param highlightText
     * @param highlightTextColor
     */
    public static void highlightText(TextView textView, String text, String highlightText, int highlightTextColor) {
        // BufferType.SPANNABLE makes getText return a Spannable that can be changed in place,
        // which the cast below depends on.
        textView.setText(text, TextView.BufferType.SPANNABLE);
        Spannable content = (Spannable) textView.getText();
        // Only the first case-sensitive match is colored. Example: text City News with keyword
        // News gives start 5 and a span from 5 to 9; a keyword absent from the text gives -1 and
        // no span. A null keyword would throw here.
        int start = text.indexOf(highlightText);
        if (start >= 0) {
            content.setSpan(new ForegroundColorSpan(highlightTextColor), start, start + highlightText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
