// Stand-in for AndroidTagView's co.lujun.androidtagview.TagView (served by no registry): one tag,
// a text with a border, reporting its taps.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class TagView extends AppCompatTextView {
    /**
     * The stub declares this listener but never calls it, unlike AndroidTagView, whose tags report
     * their taps through it.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    public TagView(Context context, String text, float borderRadius, int borderColor) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(borderRadius);
        border.setStroke(Math.max(1, pad / 8), borderColor);
        setBackground(border);
    }
}
