/*
 * Renders one search result with a title, optional content, up to three thumbnails, a reply-status
 * badge and a time line, and opens its detail_url through the Umeng SPI service when tapped.
 * setDataToView binds the view model and then sets visibility, images and status styling by hand.
 * The keyword given at construction is state shared with onDataUpdated, which reads the title text
 * already in the view and recolours its first match of that keyword.
 */
package cn.com.elrotor.mobile.xhnsearch.search.zhengwuitemview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.databinding.WzListItemBaseForSearchBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

@SuppressLint("ViewConstructor")
public class ZWItemView extends BaseNewsListItemView<WzListItemBaseForSearchBinding, ZWItemViewModel> {
    /**
     * Kept for looking up colour and drawable resources.
     */
    public Context context;
    /**
     * Stays null when the two-argument constructor is used, and onDataUpdated then skips
     * highlighting.
     */
    public String keyword;

    public ZWItemView(Context context, boolean bottomLineEnable) {
        super(context, bottomLineEnable);
        this.context = context;
    }

    public ZWItemView(Context context, boolean bottomLineEnable, String keyword) {
        super(context, bottomLineEnable);
        this.context = context;
        this.keyword = keyword;
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.wz_list_item_base_for_search;
    }

    public final void setHighlightedText(TextView tv, String text) {
        // An empty text or a missing view is left untouched. keyword is assumed non-null here,
        // which onDataUpdated checks before calling.
        if ("".equals(text) || null == tv) {
            return;
        }

        // 找到关键字的位置
        int start = text.indexOf(keyword, 0);

        // Example: with text "pay tax now" and keyword "tax", start is 4 and end is 7, which
        // splits the text into "pay ", "tax" and " now".
        if (start >= 0) {
            // 设置关键字高亮
            int end = start + keyword.length();
            String sPreMid1 = text.substring(0, start);
            String sMid2 = text.substring(start, end);
            String sAfter1 = text.substring(end, text.length());
            // Builds three font runs: grey before and after, red for the match. Each piece is
            // escaped first, so characters like < or & in the title show literally instead of
            // being read as markup.
            Spanned spanned = Html.fromHtml("<font color=\"#5a5a5a\">" + escapeForHtml(sPreMid1) + "</font><font color=\"#e70012\">" + escapeForHtml(sMid2) + "</font><font color=\"#5a5a5a\">" + escapeForHtml(sAfter1) + "</font>");
            tv.setText(spanned);
        } else {
            tv.setText(text);
            // With no match, the colour resource applies to the whole view, whereas the
            // highlighted branch carries its colours inside the HTML runs.
            tv.setTextColor(context.getResources().getColor(R.color.text_normal));
        }
    }

    private static String escapeForHtml(String s) {
        // Html.fromHtml treats raw line breaks as whitespace, so each CRLF, LF or CR becomes a br
        // tag after escaping. CRLF is replaced first so that it yields one break, not two.
        return Html.escapeHtml(s).replace("\r\n", "<br>").replace("\n", "<br>").replace("\r", "<br>");
    }


    @Override
    public void onDataUpdated() {
        if (!TextUtils.isEmpty(keyword)) {
            // This reads back the title the binding has already written, so it depends on tvTitle
            // holding the bound text when it runs.
            setHighlightedText(dataBinding.tvTitle, dataBinding.tvTitle.getText().toString());
        }
    }

    @Override
    public void onRootClick(View v) {
        SPIInstance.INSTANCE.getUmengService().openWebPage(BaseApplication.INSTANCE, this.viewModel.detail_url);
    }

    @Override
    public void setDataToView(ZWItemViewModel viewModel) {
        dataBinding.setViewModel(viewModel);
        // With no pictures, the whole strip and all three slots are hidden.
        if (viewModel.pics == null || viewModel.pics.isEmpty()) {
            dataBinding.picsLayout.setVisibility(GONE);
            dataBinding.pic1Layout.setVisibility(GONE);
            dataBinding.pic2Layout.setVisibility(GONE);
            dataBinding.pic3Layout.setVisibility(GONE);
        } else {
            dataBinding.picsLayout.setVisibility(View.VISIBLE);
            // Slots start INVISIBLE rather than GONE, so a slot with no picture stays blank but
            // keeps its space in the layout.
            dataBinding.pic1Layout.setVisibility(View.INVISIBLE);
            dataBinding.pic2Layout.setVisibility(View.INVISIBLE);
            dataBinding.pic3Layout.setVisibility(View.INVISIBLE);
            // Only indices 0 to 2 have a slot, so any picture after the third is ignored.
            for (int i = 0; i < viewModel.pics.size(); i++) {
                if (i == 0) {
                    dataBinding.pic1Layout.setVisibility(View.VISIBLE);
                    Glide.with(this).load(viewModel.pics.get(i).url).apply(new RequestOptions()).into(dataBinding.ivPic1);
                } else if (i == 1) {
                    dataBinding.pic2Layout.setVisibility(View.VISIBLE);
                    Glide.with(this).load(viewModel.pics.get(i).url).apply(new RequestOptions()).into(dataBinding.ivPic2);
                } else if (i == 2) {
                    dataBinding.pic3Layout.setVisibility(View.VISIBLE);
                    Glide.with(this).load(viewModel.pics.get(i).url).apply(new RequestOptions()).into(dataBinding.ivPic3);
                }
            }
        }
        if (viewModel.getContent() == null || viewModel.getContent().isEmpty()) {
            dataBinding.tvContent.setVisibility(View.GONE);
        } else {
            dataBinding.tvContent.setVisibility(View.VISIBLE);
        }

        //处理回复状态
        if (!viewModel.getCheck_state().equals("1") && !viewModel.getCheck_state().equals("2")) {
            dataBinding.tvStatus.setTextColor(context.getResources().getColor(R.color.white));
            dataBinding.tvStatus.setBackground(context.getResources().getDrawable(R.drawable.wz_status_unreply));

        } else {
            dataBinding.tvStatus.setTextColor(context.getResources().getColor(R.color.text_gray1));
            // The replied badge drawable is chosen by the app-wide sIsXinhunan flag.
            if (BaseApplication.sIsXinhunan)
                dataBinding.tvStatus.setBackground(context.getResources().getDrawable(R.drawable.wz_status_replyed));
            else
                dataBinding.tvStatus.setBackground(context.getResources().getDrawable(R.drawable.green_wz_status_replyed));
        }
        dataBinding.tvStatus.setText(viewModel.getCheck_info());
        // The creation time and the type title share one line, joined by a middle dot.
        dataBinding.tvTime.setText(viewModel.getCreate_time() + " · " + viewModel.getType_title());
    }
}
