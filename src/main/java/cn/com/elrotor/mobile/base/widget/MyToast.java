/*
 * Shows custom toasts built from inflated layouts: a bottom text message, a centred font-size
 * notice, a size-change guide and a centred image. Every show path first cancels the toast held in
 * the shared static weak reference, then creates a new toast and stores it there. A new toast
 * therefore replaces one that is still visible instead of queuing behind it. If the old toast has
 * already been garbage-collected, there is nothing to cancel and the new one simply shows.
 */
package cn.com.elrotor.mobile.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.application.BaseApplication;

import java.lang.ref.WeakReference;

/**
 * 自定义Toast
 */
public class MyToast {
    /**
     * Shared by all show methods and holds the most recent toast. It is weak so the class does not
     * keep a finished toast alive.
     */
    private static WeakReference<Toast> mToast;

    /**
     * 普通提示 在最底部
     *
     * @param str
     */
    @SuppressLint("InflateParams")
    public static void show(String str) {
        // Uses the application context and the long duration. Like the other text variant, it
        // shows nothing for a null or empty string.
        show(BaseApplication.INSTANCE, str, Toast.LENGTH_LONG);
    }

    /**
     * 字号切换提示
     *
     * @param index
     */
    public static void showChangeSize(int index) {
        // A negative index shows nothing. An index above 3 still shows the toast, but with empty
        // text, because size keeps its initial "".
        if (index >= 0) {
            String size = "";
            switch (index) {
                case 0:
                    size = "小号字体";
                    break;
                case 1:
                    size = "标准字体";
                    break;
                case 2:
                    size = "大号字体";
                    break;
                case 3:
                    size = "超大号字体";
                    break;
            }

            // Inflated with a null parent because a toast view has no parent layout.
            View mTextSizeChange = LayoutInflater.from(BaseApplication.INSTANCE).inflate(R.layout.dialog_textsize_change, null);
            ImageView mImageView = mTextSizeChange.findViewById(R.id.imageView);
            TextView mText = mTextSizeChange.findViewById(R.id.text);

            mImageView.setImageResource(R.mipmap.fontsize_change);
            mText.setText(size);
            if (null != mToast && mToast.get() != null) {
                mToast.get().cancel();
            }
            // makeText with empty text only supplies the Toast object; its view is replaced by the
            // custom layout below.
            Toast toast = Toast.makeText(BaseApplication.INSTANCE, "", Toast.LENGTH_SHORT);
            mToast = new WeakReference<>(toast);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(mTextSizeChange);
            toast.show();
        }
    }

    /**
     * 字号切换引导提示
     *
     * @param context
     */
    public static void showChangeSizeGuide(Context context) {
        if (context != null) {
            // The guide shows the layout exactly as inflated, without setting its image or text.
            View mTextSizeChange = LayoutInflater.from(context).inflate(R.layout.dialog_textsize_change, null);
            if (null != mToast && mToast.get() != null) {
                mToast.get().cancel();
            }
            Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
            mToast = new WeakReference<>(toast);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(mTextSizeChange);
            toast.show();
        }
    }

    /**
     * 图片提示 居中
     *
     * @param resId
     */
    @SuppressLint("InflateParams")
    public static void showWithResId(Context context, int resId) {
        if (context != null) {
            // Any exception from inflating, binding or showing is printed and swallowed, so the
            // caller never sees a failure.
            try {
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_img_tost, null);
                ImageView img = view.findViewById(R.id.imageView);
                img.setImageResource(resId);
                if (null != mToast && mToast.get() != null) {
                    mToast.get().cancel();
                }
                Toast toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
                mToast = new WeakReference<>(toast);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(view);
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 普通提示 在最底部
     *
     * @param context
     * @param str
     */
    @SuppressLint("InflateParams")
    public static void show(Context context, String str) {
        show(context, str, Toast.LENGTH_LONG);
    }

    /**
     * 普通提示 在最底部
     *
     * @param context
     * @param str
     * @param duration
     */
    @SuppressLint("InflateParams")
    public static void show(Context context, String str, int duration) {
        try {
            // A null context or an empty string means no toast is shown and the previous one is
            // not cancelled.
            if (context != null && !TextUtils.isEmpty(str)) {
                View mMyToast = LayoutInflater.from(context).inflate(R.layout.my_toast_dialog, null);
                TextView mText = mMyToast.findViewById(R.id.tvToast);
                mText.setText(str);

                if (null != mToast && mToast.get() != null) {
                    mToast.get().cancel();
                }

                Toast toast = Toast.makeText(context, "", duration);
                mToast = new WeakReference<>(toast);
                // Anchored at the bottom and raised by the x50 dimension, converted to pixels.
                toast.setGravity(Gravity.BOTTOM, 0, context.getResources().getDimensionPixelOffset(R.dimen.x50));
                toast.setView(mMyToast);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
