/*
 * Shows a dialog when a single Dexter permission request is denied, but only when Android reports
 * that no rationale should be shown for that permission. The dialog cannot be dismissed by back or
 * an outside touch, so the user must pick one of its two buttons. The nested Builder fills the
 * message, button texts and click actions: the positive action opens this app's system details
 * settings, and the negative action either just dismisses or first stores the permission through
 * SharedPreferencesTools and then dismisses. The context is cast to Activity on denial, so it must
 * be an Activity.
 */
package cn.com.elrotor.mobile.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;

import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.widget.SafeDialogOper;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;

public class DialogOnDeniedPermissionListener extends BasePermissionListener {
    private final Context context;
    private final String message;
    private final String positiveText;
    private final String negativeText;
    private final DialogInterface.OnClickListener positiveListener;
    private final DialogInterface.OnClickListener negativeListener;

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        super.onPermissionDenied(response);
        // When a rationale should be shown, nothing is displayed here and the denial is left to
        // any other listener.
        if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, response.getPermissionName())) {
            //用户勾选不再提醒、禁用后的状态
            new AlertDialog.Builder(context).setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton(positiveText, positiveListener)
                    .setNegativeButton(negativeText, negativeListener)
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * Fields are stored as given; any button the Builder never set arrives here as null text and
     * listener.
     */
    public DialogOnDeniedPermissionListener(Context context, String message, String positiveText, String negativeText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        this.context = context;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    /**
     * The message is fixed when the Builder is created; buttons are optional, and build() passes
     * whatever values are set at that moment.
     */
    public static class Builder {
        private Context context;
        private final String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        /**
         * Resolves the string immediately, so the message no longer depends on the resource
         * afterwards.
         */
        public static Builder fromResource(Context context, @StringRes int messageResource) {
            return new Builder(context, context.getString(messageResource));
        }

        public static Builder withMessage(Context context, String message) {
            return new Builder(context, message);
        }

        public Builder(Context context, String message) {
            this.context = context;
            this.message = message;
        }

        public Builder setNegativeButton2(String text) {
            this.negativeText = text;
            // The method reference matches DialogInterface.OnClickListener, so the button only
            // dismisses the dialog.
            this.negativeListener = Builder::dismissDialog;
            return this;
        }

        public Builder setNegativeButtonAndRemember(String text, String permission) {
            this.negativeText = text;
            // The lambda captures permission and stores it before dismissing, so the value is
            // saved even though the dialog closes right after.
            this.negativeListener = (dialog, which) -> {
                //保存至本地
                SharedPreferencesTools.setPermissionKey(permission);
                SafeDialogOper.safeDismissDialog((Dialog) dialog);
            };
            return this;
        }

        public Builder setPositiveButton2(String text) {
            this.positiveText = text;
            // The "package:" URI with this app's package name points the settings screen at this
            // app's own details page.
            this.positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //跳到系统权限设置页面
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the context is
                    // not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            };
            return this;
        }


        public DialogOnDeniedPermissionListener build() {
            return new DialogOnDeniedPermissionListener(context, message, positiveText, negativeText, positiveListener, negativeListener
            );
        }

        /**
         * Same result as setPositiveTextResource: both resolve the resource and hand the text to
         * setPositiveButton2.
         */
        public Builder setPositiveButtonResource(@StringRes int resource) {
            return setPositiveButton2(context.getString(resource));
        }

        public Builder setPositiveTextResource(@StringRes int resource) {
            return setPositiveButton2(context.getString(resource));
        }

        /**
         * Casts to Dialog, so it assumes the interface passed in is a Dialog instance, as
         * AlertDialog is.
         */
        private static void dismissDialog(DialogInterface dialog, int which) {
            SafeDialogOper.safeDismissDialog((Dialog) dialog);
        }

    }
}
