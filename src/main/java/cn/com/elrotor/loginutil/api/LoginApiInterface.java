/*
 * Declares the Retrofit endpoints behind LoginApi, each returning an RxJava Observable of the
 * parsed response bean. Every operation appears twice, once at a bare path and once under v4/,
 * with matching annotations and response types; the base URL comes from whichever factory builds
 * the proxy. GET methods put their map into the query string, FormUrlEncoded POSTs send it as form
 * fields, and the two Multipart methods send prebuilt parts. A request runs only when LoginApi
 * subscribes to its Observable.
 */
package cn.com.elrotor.loginutil.api;

import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.loginutil.bean.MobileVerifyPackage;
import cn.com.elrotor.loginutil.bean.SMSCodePackage;
import cn.com.elrotor.loginutil.bean.UpdateAvatarBean;
import cn.com.elrotor.loginutil.bean.UserBindPackage;
import cn.com.elrotor.loginutil.bean.UserFindPwdPackage;
import cn.com.elrotor.loginutil.bean.UserInfoPackage;
import cn.com.elrotor.loginutil.bean.UserLoginOutPackage;
import cn.com.elrotor.loginutil.bean.UserLoginPackage;
import cn.com.elrotor.loginutil.bean.UserModifyNickNamePackage;
import cn.com.elrotor.loginutil.bean.UserModifyPwdPackage;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface LoginApiInterface {

    /**
     * 获取第三方账号绑定信息
     */
    @GET("oauth/getBind")
    Observable<UserBindPackage> getOauthBind(@QueryMap Map<String, String> paramMap);

    /**
     * Retrofit accepts FieldMap only on a FormUrlEncoded method, and its entries become the
     * urlencoded body.
     */
    @FormUrlEncoded
    @POST("oauth/bind")
    Observable<UserBindPackage> bindOauth(@FieldMap Map<String, String> paramMap);

    /**
     * The reply is parsed as UserModifyPwdPackage, the same bean that set_password uses.
     */
    @FormUrlEncoded
    @POST("oauth/unBind")
    Observable<UserModifyPwdPackage> unbindOauth(@FieldMap Map<String, String> paramMap);

    /*检测是否有第三方绑定*/
    @FormUrlEncoded
    @POST("oauth/verify")
    Observable<UserBindPackage> verifyOauth(@FieldMap Map<String, String> paramMap);

    /*第三方登录 */
    @FormUrlEncoded
    @POST("oauth/login")
    Observable<UserLoginPackage> loginOauth(@FieldMap Map<String, String> paramMap);

    @FormUrlEncoded
    @POST("sms/send")
    Observable<SMSCodePackage> sendSmsCode(@FieldMap Map<String, String> paramMap);

    @FormUrlEncoded
    @POST("user/login")
    Observable<UserLoginPackage> loginUser(@FieldMap Map<String, String> paramMap);

    @FormUrlEncoded
    @POST("user/register")
    Observable<UserLoginPackage> registerUser(@FieldMap Map<String, String> paramMap);

    /**
     * QueryMap puts the token, logintype, appid and time into the URL of this GET.
     */
    @GET("user/getInfo")
    Observable<UserInfoPackage> getUserInfo(@QueryMap Map<String, String> paramMap);

    @FormUrlEncoded
    @POST("user/logout_account")
    Observable<BaseBean> logoutAccount(@FieldMap Map<String, String> paramMap);

    @FormUrlEncoded
    @POST("user/logout")
    Observable<UserLoginOutPackage> logoutUser(@FieldMap Map<String, String> paramMap);


    @FormUrlEncoded
    @POST("user/set_username")
    Observable<UserModifyNickNamePackage> setUsername(@FieldMap Map<String, String> paramMap);


    @FormUrlEncoded
    @POST("user/mobile_verf")
    Observable<MobileVerifyPackage> verifyMobile(@FieldMap Map<String, String> paramMap);

    /**
     * Multipart sends the parts exactly as LoginApi built them, so the field names come from the
     * map keys there rather than from this declaration.
     */
    @Multipart
    @POST("user/set_avatar_new")
    Observable<UpdateAvatarBean> uploadAvatar(@Part List<MultipartBody.Part> files);

    @FormUrlEncoded
    @POST("user/set_password")
    Observable<UserModifyPwdPackage> setPassword(@FieldMap Map<String, String> paramMap);

    /**
     * 忘记密码，通过短信验证码重设密码
     */
    @FormUrlEncoded
    @POST("user/sms_password")
    Observable<UserFindPwdPackage> sendSmsPassword(@FieldMap Map<String, String> paramMap);

    /*start V4 */
    @GET("v4/oauth/getBind")
    Observable<UserBindPackage> getOauthBindV4(@QueryMap Map<String, String> paramMap);

    /**
     * Each v4 method keeps the response type of its unprefixed twin, so LoginApi can pass the same
     * observer to either branch.
     */
    @FormUrlEncoded
    @POST("v4/oauth/bind")
    Observable<UserBindPackage> bindOauthV4(@FieldMap Map<String, String> paramMap);

    @FormUrlEncoded
    @POST("v4/oauth/unBind")
    Observable<UserModifyPwdPackage> unbindOauthV4(@FieldMap Map<String, String> paramMap);

    @FormUrlEncoded
    @POST("v4/oauth/verify")
    Observable<UserBindPackage> verifyOauthV4(@FieldMap Map<String, String> paramMap);

    @FormUrlEncoded
    @POST("v4/oauth/login")
    Observable<UserLoginPackage> loginOauthV4(@FieldMap Map<String, String> paramMap);

    @FormUrlEncoded
    @POST("v4/sms/send")
    Observable<SMSCodePackage> sendSmsCodeV4(@FieldMap Map<String, String> paramMap);

    @FormUrlEncoded
    @POST("v4/user/login")
    Observable<UserLoginPackage> loginUserV4(@FieldMap Map<String, String> paramMap);

    @FormUrlEncoded
    @POST("v4/user/register")
    Observable<UserLoginPackage> registerUserV4(@FieldMap Map<String, String> paramMap);

    @FormUrlEncoded
    @POST("v4/user/logout_account")
    Observable<BaseBean> logoutAccountV4(@FieldMap Map<String, String> paramMap);

    @GET("v4/user/getInfo")
    Observable<UserInfoPackage> getUserInfoV4(@QueryMap Map<String, String> paramMap);


    @FormUrlEncoded
    @POST("v4/user/logout")
    Observable<UserLoginOutPackage> logoutUserV4(@FieldMap Map<String, String> paramMap);


    @FormUrlEncoded
    @POST("v4/user/set_username")
    Observable<UserModifyNickNamePackage> setUsernameV4(@FieldMap Map<String, String> paramMap);

    /**
     * Like uploadAvatar, this receives text-only parts built from the parameter map.
     */
    @Multipart
    @POST("v4/user/set_avatar_new")
    Observable<UpdateAvatarBean> uploadAvatarV4(@Part List<MultipartBody.Part> files);

    @FormUrlEncoded
    @POST("v4/user/set_password")
    Observable<UserModifyPwdPackage> setPasswordV4(@FieldMap Map<String, String> paramMap);

    @FormUrlEncoded
    @POST("v4/user/sms_password")
    Observable<UserFindPwdPackage> sendSmsPasswordV4(@FieldMap Map<String, String> paramMap);

    /**
     * LoginApi.verifyMobile reaches this v4 form only when sIsXinhunan is true, as with every
     * other v4 method here.
     */
    @FormUrlEncoded
    @POST("v4/user/mobile_verf")
    Observable<MobileVerifyPackage> verifyMobileV4(@FieldMap Map<String, String> paramMap);
}
