/*
 * Fetches a user's profile from WeChat, QQ or Sina Weibo through UMShareAPI.getPlatformInfo and
 * reports it to a ThirdLoginCallback. On completion, the result map goes to that platform's
 * handler, which picks out uid, iconurl, name, openid and unionid and calls onSuccess with a
 * platform code string. Errors, cancellation and any other platform go to onFailure. The handlers
 * report through the static callback field, so they act only while a login has set it.
 */
package com.elrotor.xhn.social_sdk_library;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UmengThirdLogins {
	/**
	 * Holds the callback of the login currently being reported, cleared once that login ends. The
	 * result handlers report to this field, while error and cancel use the callback captured for that call.
	 */
	public static ThirdLoginCallback callback;

	public static void loginWithPlatform(Activity activity, final SHARE_MEDIA platform, ThirdLoginCallback _callback) {
		callback = _callback;
		UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
				// Resets the field to this call's callback before dispatch, in case another login
				// has replaced it meanwhile. It is cleared afterwards, so a later direct handler
				// call reports nothing.
				callback = _callback;
				if (platform == SHARE_MEDIA.WEIXIN) {
					handleWeixinResult(data);
				} else if (platform == SHARE_MEDIA.QQ) {
					handleQqResult(data);
				} else if (platform == SHARE_MEDIA.SINA) {
					handleSinaResult(data);
				} else {
					_callback.onFailure("第三方登录类型错误");
				}
				callback = null;
			}

			@Override
			public void onError(SHARE_MEDIA platform, int action, Throwable t) {
				callback = null;
				// The Throwable's message may be null, and it is passed on as is.
				_callback.onFailure(t.getMessage());
			}

			@Override
			public void onCancel(SHARE_MEDIA platform, int action) {
				callback = null;
				_callback.onFailure("取消获取第三方登陆信息");
			}
		});
	}

	public static void handleWeixinResult(Map<String, String> data) {

		String WEIXIN_uid = "";
		String WEIXIN_iconurl = "";
		String WEIXIN_name = "";
		String WEIXIN_openid = "";
		String WEIXIN_unionid = "";
		// Keys other than these five are ignored, and any missing one stays an empty string. A
		// null value in the map is passed on as null.
		for (String key : data.keySet()) {
			String value = (String) data.get(key);
			if (key.equals("uid")) {
				WEIXIN_uid = value;
			}
			if (key.equals("iconurl")) {
				WEIXIN_iconurl = value;
			}
			if (key.equals("name")) {
				WEIXIN_name = value;
			}
			if (key.equals("unionid")) {
				WEIXIN_unionid = value;
			}
			if (key.equals("openid")) {
				WEIXIN_openid = value;
			}
		}
		if (callback != null) {
			// WeChat results are reported with code 3, QQ with 2 and Sina with 4.
			callback.onSuccess(WEIXIN_uid, WEIXIN_iconurl, WEIXIN_name, "3", WEIXIN_openid, WEIXIN_unionid);
		}
	}

	public static void handleQqResult(Map<String, String> data) {
		String QQ_uid = "";
		String QQ_iconurl = "";
		String QQ_name = "";
		String QQ_openid = "";
		String QQ_unionid = "";
		// Same extraction as for WeChat; only the code passed to onSuccess differs.
		for (String key : data.keySet()) {
			String value = (String) data.get(key);

			if (key.equals("uid")) {
				QQ_uid = value;
			}
			if (key.equals("iconurl")) {
				QQ_iconurl = value;
			}
			if (key.equals("name")) {
				QQ_name = value;
			}
			if (key.equals("unionid")) {
				QQ_unionid = value;
			}
			if (key.equals("openid")) {
				QQ_openid = value;
			}
		}
		if (callback != null) {
			callback.onSuccess(QQ_uid, QQ_iconurl, QQ_name, "2", QQ_openid, QQ_unionid);
		}
	}

	public static void handleSinaResult(Map<String, String> data) {
		String Sina_uid = "";
		String Sina_iconurl = "";
		String Sina_name = "";
		String Sina_openid = "";
		String Sina_unionid = "";
		for (String key : data.keySet()) {
			String value = (String) data.get(key);

			if (key.equals("uid")) {
				Sina_uid = value;
			}
			if (key.equals("iconurl")) {
				Sina_iconurl = value;
			}
			if (key.equals("name")) {
				Sina_name = value;
			}
			if (key.equals("unionid")) {
				Sina_unionid = value;
			}
			if (key.equals("openid")) {
				Sina_openid = value;
			}
		}
		if (callback != null) {
			callback.onSuccess(Sina_uid, Sina_iconurl, Sina_name, "4", Sina_openid, Sina_unionid);
		}
	}
}
