/*
 * Turns a push payload into a navigation action. parsePushMessage reads the JSON body field by
 * field, defaulting each missing field to an empty string, -1 or 0. It records an open_push_news
 * statistic, then hands the values to dispatchPushMessage. That method switches on the push type
 * to open a news detail, special topic, gallery or web page through the SPI services, and ignores
 * any other type.
 */
package cn.com.elrotor.mobile.wxhn.push;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.common.x5webview.SchemeUtil;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h2>解析通知信息；</h2>
 *
 * <h3>消息类型</h3>
 * <p>
 * 0: 启动应用<br>
 * 1：跳到新闻详细页<br>
 * 2：跳到图片新闻详细页<br>
 * 6：打开网页<br>
 * 13：透传消息跳转<br>
 * 14：跳转视频直播间<br>
 *
 */
public final class UMengMessageParserUtil {
    /**
     * Returns true in every case, including unknown types and skipped jumps, so the result does
     * not show whether any navigation happened.
     */
    public static boolean dispatchPushMessage(String newsId, String classId, int pushType, int serverFrom, String articleUrl, String pushTitle, String param) {

        //需要的参数
        //newsId
        //pushTitle
        //articleUrl
        //classId
        //serverFrom
        switch (pushType) {
            case 0:
            // Types 0 and 14 share openNewsDetail. Only 14 is passed through as the type argument,
            // every other value as 0.
            case 14:
                // No jump is made without an article id.
                if (!TextUtils.isEmpty(newsId)) {
                    SPIInstance.getNewsService().openNewsDetail(newsId, classId, "", pushTitle, 0, pushType == 14 ? 14 : 0, null, 0, "", String.valueOf(serverFrom));
                }
                break;
            case 1:
                if (!TextUtils.isEmpty(newsId)) {
                    // Unlike types 0 and 14, type 1 also passes articleUrl along with the id.
                    SPIInstance.getNewsService().openZhuanti(newsId, pushTitle, articleUrl, 0L, "", String.valueOf(serverFrom), 0, "");
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(newsId)) {
                    // Gallery arguments travel as Intent extras under these key names, with
                    // serverFrom turned into a string.
                    final Intent intent = new Intent();
                    intent.putExtra("title", pushTitle);
                    intent.putExtra("classid", classId);
                    intent.putExtra("ID", newsId);
                    intent.putExtra("serverFrom", String.valueOf(serverFrom));
                    intent.putExtra("url", articleUrl);
                    SPIInstance.getNewsService().openGallery(intent);
                }
                break;
            case 6:
                // Compared with "" rather than checked with TextUtils.isEmpty; from
                // parsePushMessage the URL is never null, because it defaults to an empty string.
                if (!"".equals(articleUrl)) {
                    SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, articleUrl, pushTitle);
                }
                break;
            case 13:
                if (!TextUtils.isEmpty(param)) {
                    try {
                        JSONObject data = new JSONObject(param);
                        // Type 13 keeps its target inside the param JSON; a missing jump_url
                        // throws JSONException, and the message is dropped after logging.
                        String jump_url = data.getString("jump_url");
                        // A true result from SchemeUtil.dispatchAllowedScheme ends handling;
                        // jump_url is opened as a web page only when it returns false.
                        if (!"".equals(jump_url) && !SchemeUtil.dispatchAllowedScheme(jump_url)) {
                            SPIInstance.getUmengService().openWebPage(BaseApplication.INSTANCE, jump_url);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        return true;
    }

    public static boolean parsePushMessage(String body, String pushTitle) {
        // Null or empty titles become "", so the statistic and the jump never receive null.
        if (TextUtils.isEmpty(pushTitle)) {
            pushTitle = "";
        }

        //需要的参数
        String newsId = "";//id
        String articleUrl = "";//url
        // -1 matches no case in the switch, so a body without a usable type opens nothing.
        int pushType = -1;//type
        String classId = "";//classid
        int serverFrom = 0;//from

        JSONObject dic = null;
        try {
            // If the body is not JSON, dic stays null and every lookup below throws and is caught,
            // leaving all the defaults in place.
            dic = new JSONObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 按照定义的推送信息，通过dic定义的元素进行解析
        try {
            // type arrives as a string; a non-numeric value such as "x" leaves pushType at -1.
            pushType = Integer.parseInt(dic.getString("type"));
            //获取推送类型
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            newsId = dic.getString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            classId = dic.getString("classid");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // from is parsed the same way, and a failure leaves serverFrom at 0.
            serverFrom = Integer.parseInt(dic.getString("from"));
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            articleUrl = dic.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String param = "";
        try {
            param = dic.getString("param");
        } catch (Exception e) {
            e.printStackTrace();
        }


        //统计通过推送进入app的用户
        Monitor.getInstance().onEvent("open_push_news", Monitor.toEventParams(new Pair<>("title", pushTitle), new Pair<>("push_type", pushType), new Pair<>("push_news_id", newsId)));

        // The open was counted above, before dispatch, so it is recorded even for unknown types or
        // missing ids.
        return dispatchPushMessage(newsId, classId, pushType, serverFrom, articleUrl, pushTitle, param);

    }
}
