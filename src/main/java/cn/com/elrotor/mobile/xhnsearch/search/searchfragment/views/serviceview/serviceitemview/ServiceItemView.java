/*
 * Shows one service entry inside the search service grid through data binding, and a tap opens the
 * entry's url via the Umeng SPI service. Its static helpers also act as a data-binding adapter: a
 * layout can bind a text and a keyword together, and the first place the keyword appears in that
 * text is coloured red.
 */
package cn.com.elrotor.mobile.xhnsearch.search.searchfragment.views.serviceview.serviceitemview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.databinding.SearchServiceItemViewBinding;

public class ServiceItemView extends BaseNewsListItemView<SearchServiceItemViewBinding, ServiceItemViewViewModel> {
    public ServiceItemView(Context context) {
        super(context, false);
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.search_service_item_view;
    }

    /**
     * 标题中的关键字高亮显示
     *
     * @param title
     * @param keyword
     * @param textColor
     */
    public static void setHighlightSpan(TextView textView, String title, String keyword, int textColor) {
        // Setting the text with BufferType.SPANNABLE makes getText return a Spannable, which is
        // what lets the cast below succeed and the span be added in place.
        textView.setText(title, TextView.BufferType.SPANNABLE);
        Spannable builder = (Spannable) textView.getText();
        // Only the first match is coloured. If the keyword is absent, the text stays plain, and a
        // null keyword throws from indexOf.
        int start = title.indexOf(keyword);
        if (start >= 0) {
            final ForegroundColorSpan titleColor = new ForegroundColorSpan(textColor);
            builder.setSpan(titleColor, start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * requireAll means this runs only when the layout sets both attributes. An empty text returns
     * early and leaves whatever the view showed before.
     */
    @BindingAdapter(value = {"setChannelName", "highlightText"}, requireAll = true)
    public static void bindChannelName(TextView textView, String lastVisitTime, String keywords) {
        if (!TextUtils.isEmpty(lastVisitTime)) {
            textView.setText(lastVisitTime);
            setHighlightSpan(textView, lastVisitTime, keywords, Color.RED);
        }
    }

    @Override
    public void onRootClick(View v) {
        SPIInstance.INSTANCE.getUmengService().openWebPage(BaseApplication.INSTANCE, this.viewModel.url);
    }

    @Override
    public void setDataToView(ServiceItemViewViewModel serviceItemViewViewModel) {
        dataBinding.setViewModel(serviceItemViewViewModel);
    }
}
