package cn.com.elrotor.mobile.wxhn.push;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * A tapped Umeng notification opens MiPushActivity with the message, the same landing page as the
 * vendor channels, which hands its target to the splash service.
 */
public class XhnUmengNotificationClickHandler extends UmengNotificationClickHandler {
    @Override
    public void launchApp(Context context, UMessage msg) {
        Intent intent = new Intent(context, MiPushActivity.class)
                .putExtra("body", msg.getRaw().toString()) // where UmengNotifyClick reads the message
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
