/*
 * Sets up the social share SDK once the user has accepted the privacy terms, and only in the main
 * process. Credential strings for WeChat, Sina Weibo and QQ are read from resources and passed
 * through decrypt. They then go, with the download URL, to configurePlatforms, which registers
 * them in PlatformConfig. AutoService registers the class as an IApplicationInitHandler, and only
 * the privacy-agreed hook does any work.
 */
package com.elrotor.xhn.social_sdk_library;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.IApplicationInitHandler;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.util.Tools;

import com.google.auto.service.AutoService;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

@AutoService(IApplicationInitHandler.class)
public class UMengShareApplicationInitHandler implements IApplicationInitHandler {

    /**
     * 解密平台参数所用的 AES 密钥，同时用作 IV
     */
    public static final String aesKey = "YOUR_16_BYTE_KEY";

    /**
     * Runs AesUtil.decrypt over the default-charset bytes of the resource string, using aesKey as
     * both key and IV, and turns the result back into a String. Any failure is printed and yields
     * an empty string, so callers get empty credentials instead of an exception.
     */
    public static String decrypt(String strMi)
    {
        String   strM   =   "";
        try
        {
            byte[]   bs   =   AesUtil.decrypt(strMi.getBytes(),aesKey.getBytes(),aesKey.getBytes(),"AES/CBC/PKCS5Padding");
            strM   =   new   String(bs);
        }
        catch(Exception   e)
        {
            e.printStackTrace();
        }

        return   strM;
    }

    /**
     * Stores the download URL for share code and registers each platform's ID and secret. Each
     * platform also gets a file provider authority made of the package name plus .fileprovider, so
     * a package com.example.app gives com.example.app.fileprovider.
     */
    public static void configurePlatforms(String WX_APPID,String WX_APPSECRET,String SINA_APPID,String SINA_APPSECRET,String WEB_DEFALT_SHAREURL,String QQ_APPID,String QQ_APPSECRET,String wxAppUrl) {
        ShareConfig.downloadUrl = wxAppUrl;
        PlatformConfig.setWeixin(WX_APPID, WX_APPSECRET);
        PlatformConfig.setWXFileProvider(Tools.getPackageName() + ".fileprovider");
        PlatformConfig.setSinaWeibo(SINA_APPID, SINA_APPSECRET,WEB_DEFALT_SHAREURL);
        PlatformConfig.setSinaFileProvider(Tools.getPackageName() + ".fileprovider");

        PlatformConfig.setQQZone(QQ_APPID, QQ_APPSECRET);
        PlatformConfig.setQQFileProvider(Tools.getPackageName() + ".fileprovider");
        // In this file, configurePlatforms is called only from the privacy-agreed hook, so the
        // Tencent SDK is told permission is granted only after agreement.
        Tencent.setIsPermissionGranted(true);

    }

    /**
     * Reads the same six credential resources as the init hook and passes each one, with its name,
     * to decryptValue.
     */
    public final void loadCredentials() {
        String strWX_APPID = BaseApplication.INSTANCE.getResources().getString(R.string.WX_APPID);
        String strWX_APPSECRET = BaseApplication.INSTANCE.getResources().getString(R.string.WX_APPSECRET);
        String strSINA_APPID = BaseApplication.INSTANCE.getResources().getString(R.string.SINA_APPID);
        String strSINA_APPSECRET = BaseApplication.INSTANCE.getResources().getString(R.string.SINA_APPSECRET);
        String strQQ_APPID = BaseApplication.INSTANCE.getResources().getString(R.string.QQ_APPID);
        String strQQ_APPSECRET = BaseApplication.INSTANCE.getResources().getString(R.string.QQ_APPSECRET);
        decryptValue("WX_APPID", strWX_APPID);
        decryptValue("WX_APPSECRET", strWX_APPSECRET);
        decryptValue("SINA_APPID", strSINA_APPID);
        decryptValue("SINA_APPSECRET", strSINA_APPSECRET);
        decryptValue("QQ_APPID", strQQ_APPID);
        decryptValue("QQ_APPSECRET", strQQ_APPSECRET);
    }

    /**
     * Runs AesUtil.encrypt over the string's default-charset bytes, with aesKey as key and IV. On
     * failure it prints the error and returns an empty string.
     */
    public final String decryptValue(String name, String strMi)
    {
        String strM ="";

        try
        {
            byte[] bs = AesUtil.encrypt(strMi.getBytes(),aesKey.getBytes(),aesKey.getBytes(),"AES/CBC/PKCS5Padding");
            strM = new String(bs);
            String encry_2 = new String(bs);


        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return  strM;
    }

    @Override
    public void onApplicationInitWithPrivacyAgreed(ComposeBaseApplication application, boolean runInMainProcess) {
        // Other processes skip setup entirely, so share configuration exists only in the main
        // process.
        if (runInMainProcess) {
            // 社会化分享:
            UMShareAPI.get(BaseApplication.INSTANCE);
            String strWX_APPID = decrypt(BaseApplication.INSTANCE.getResources().getString(R.string.WX_APPID));
            String strWX_APPSECRET = decrypt(BaseApplication.INSTANCE.getResources().getString(R.string.WX_APPSECRET));
            String strSINA_APPID = decrypt(BaseApplication.INSTANCE.getResources().getString(R.string.SINA_APPID));
            String strSINA_APPSECRET = decrypt(BaseApplication.INSTANCE.getResources().getString(R.string.SINA_APPSECRET));
            String strQQ_APPID = decrypt(BaseApplication.INSTANCE.getResources().getString(R.string.QQ_APPID));
            String strQQ_APPSECRET = decrypt(BaseApplication.INSTANCE.getResources().getString(R.string.QQ_APPSECRET));
            // Only the credentials are decrypted. The download URL resource is used as stored, and
            // a fixed web address goes in as Sina's third argument.
            String DOWNLOAD_URL = BaseApplication.INSTANCE.getResources().getString(R.string.DOWNLOAD_URL);
            String WEBPAGE = "http://sns.whalecloud.com";
            configurePlatforms(strWX_APPID, strWX_APPSECRET, strSINA_APPID, strSINA_APPSECRET, WEBPAGE, strQQ_APPID, strQQ_APPSECRET, DOWNLOAD_URL);
        }
    }

    /**
     * Neither remaining hook configures anything, so the share SDK stays unconfigured when privacy
     * is declined.
     */
    @Override
    public void onApplicationInitWhetherPrivacyAgreedOrNot(ComposeBaseApplication application) {

    }

    @Override
    public void onApplicationInitWithPrivacyDenied(ComposeBaseApplication application) {

    }
}
