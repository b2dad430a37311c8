/*
 * Entry point for taps on push notifications delivered through vendor channels, turning the raw
 * UMeng message into a jump inside the app. The activity feeds its launch intent and any new
 * intents to a UmengNotifyClick. That helper's onMessage pulls out the extra payload and an
 * optional title, then passes them to the loaded ISplashService through a post on the decor view.
 * The activity finishes as soon as it stops, so it does not stay behind the screen it opened.
 */
package cn.com.elrotor.mobile.wxhn.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.splashactivity.ISplashService;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;

import com.bosphere.filelogger.FL;
import com.umeng.message.UmengNotifyClick;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class MiPushActivity extends Activity {

    public final static String TAG = "MiPushActivity";

    /**
     * Resolved through VocServiceLoader when the activity is constructed; the jump itself is
     * whatever that implementation does.
     */
    public ISplashService splashService = VocServiceLoader.load(ISplashService.class);
    public final UmengNotifyClick notifyClickListener = new UmengNotifyClick() {
        @Override
        public void onMessage(UMessage msg) {
            try {
                String body = msg.getRaw().toString();// 获取完整的消息实体类
                FL.d(TAG, "body" + body);
                JSONObject bodyJson = new JSONObject(body);
                // A missing extra field throws here and falls to the outer catch, which still
                // dispatches, with null arguments.
                String extra = bodyJson.getString("extra");
                FL.d(TAG, "json" + extra);
                String jsonBody = "";
                try {
                    // The title sits in a JSON string nested under body, so it is parsed a second
                    // time. Any failure leaves the title empty rather than dropping the jump.
                    String bodyString = bodyJson.getString("body");
                    jsonBody = new JSONObject(bodyString).getString("title");
                } catch (Exception e) {
                    // 取不到标题时使用空标题
                }
                dispatchPushJump(MiPushActivity.this, extra, jsonBody);
            } catch (Exception e) {
                e.printStackTrace();
                FL.d(TAG, "UMeng_OEM_push" + e.getMessage() + e.getCause());
                // Even an unparseable message still reaches the splash service, with null payload
                // and title, so the tap is not lost.
                dispatchPushJump(MiPushActivity.this, null, null);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersedStatusbarUtils.initAfterSetContentView(this, true);
        // Hands the launching intent to the click helper, which drives onMessage; onNewIntent does
        // the same when the instance is reused.
        notifyClickListener.onCreate(this, getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        notifyClickListener.onNewIntent(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishing on stop removes the activity once the target screen covers it.
        finish();
    }

    public static void dispatchPushJump(MiPushActivity activity, final String jsonBody, final String pushTitle) {
        activity.postJumpToUi(jsonBody, pushTitle);

    }

    private void jumpToTarget(final String jsonBody, final String pushTitle) {
        splashService.jumpFromPush(this, jsonBody, pushTitle);
    }

    public final void postJumpToUi(final String jsonBody, final String pushTitle) {
        // Posting to the decor view delays the jump until the window is attached and the current
        // callback has returned.
        getWindow().getDecorView().post(
                () -> jumpToTarget(jsonBody, pushTitle)
        );
    }

}
