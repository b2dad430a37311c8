/*
 * Static, stateless helpers that each put a value on a view and choose its visibility from that
 * value. A false flag or empty text hides the view with GONE, which also gives up its space in the
 * layout.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import cn.com.elrotor.mobile.common.utils.DateUtil;

/** What the list items' bindings set on their views: texts that hide when empty, counts, times, pictures. */
public class CommonBindingAdapters {

    public static void setTextVisible(TextView view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setImageVisible(ImageView view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setLayoutVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** "N评论"; hidden for none. */
    public static void setCommentNumber(TextView view, String number) {
        // Null, empty and the exact string "0" count as none, while "00" would still show. For
        // example, "12" becomes "12评论" and is visible.
        boolean none = TextUtils.isEmpty(number) || "0".equals(number);
        // The text is cleared as well as hidden, so the view keeps no earlier count.
        view.setText(none ? "" : number + "评论");
        view.setVisibility(none ? View.GONE : View.VISIBLE);
    }

    public static void setReadNumber(TextView view, String number) {
        view.setText(number);
        view.setVisibility(TextUtils.isEmpty(number) ? View.GONE : View.VISIBLE);
    }

    public static void setNewsTag(TextView view, String tag) {
        view.setText(tag);
        view.setVisibility(TextUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
    }

    /** The given text, else the publish time formatted as the list shows it. */
    public static void setPublishTime(TextView view, long publishTime, String publishTimeStr) {
        // The given string wins. Only a null or empty string makes publishTime get formatted, and
        // if DateUtil also gives an empty string, the view is hidden.
        String time = TextUtils.isEmpty(publishTimeStr) ? DateUtil.formatPublishTime(publishTime) : publishTimeStr;
        view.setText(time);
        view.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
    }

    public static void setImageUrl(ImageView view, String url) {
        // With no url, Glide is not called and the view keeps whatever image it already holds.
        if (!TextUtils.isEmpty(url)) {
            // Glide.with(view) ties the load to the lifecycle of the view's host.
            Glide.with(view).load(url).into(view);
        }
    }
}
