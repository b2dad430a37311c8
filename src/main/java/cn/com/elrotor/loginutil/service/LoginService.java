/*
 * Implements ILoginService, and @AutoService records this class as a provider of that interface
 * for service-loader lookups. Most methods open a screen with an Intent and do nothing when given
 * a null Context or Activity; four of those screens are named by a class-name string rather than a
 * class reference. loadUserHead takes the avatar from the logged-in user's stored photo, then from
 * the cached top-background config that getNewsTopBg reads, and otherwise from a local drawable.
 * getUserInfo passes the caller's observer to LoginApi inside a BaseObserver.
 */
package cn.com.elrotor.loginutil.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.utils.GsonUtils;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.activity.BandlePhone;
import cn.com.elrotor.loginutil.activity.LoginActivity;
import cn.com.elrotor.loginutil.activity.RelationThirdLoginActivity;
import cn.com.elrotor.loginutil.activity.SettingFontSizeActivity;
import cn.com.elrotor.loginutil.activity.UserManagementActivity;
import cn.com.elrotor.loginutil.activity.xhncloud.XhnCloudPersonalCenterFragment;
import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.UserInfoPackage;
import cn.com.elrotor.loginutil.util.LoginChecker;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.NewsTopBg;
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;

import com.bumptech.glide.Glide;
import com.google.auto.service.AutoService;

@AutoService(ILoginService.class)
public class LoginService implements ILoginService {
    @Override
    public void checkLogin(Context context) {
        LoginChecker.INSTANCE.loginCheck(context);
    }

    @Override
    public void gotoLogin(Context context) {
        if (context != null) {
            Intent i = new Intent(context, LoginActivity.class);
            context.startActivity(i);
        }

    }

    @Override
    public void startPersonalCenterActivity(Context context) {
        if (context != null) {
            // The personal centre (xhn) is not built yet: reached by class name.
            Intent i = new Intent().setClassName(context, "cn.com.elrotor.loginutil.activity.xhn.PersonalCenterActivity");
            context.startActivity(i);
        }

    }

    @Override
    public void startPersonalHomePageActivity(Context context, String uid, boolean isXW) {
        if (context != null) {
            // The personal home page (xhn) is not built yet: reached by class name.
            Intent i = new Intent().setClassName(context, "cn.com.elrotor.loginutil.activity.xhn.PersonalHomePageActivity");
            i.putExtra("uid", uid);
            i.putExtra("isXW", isXW);
            context.startActivity(i);
        }
    }

    @Override
    public void loadUserHead(Context context, ImageView imageView, int width, int defaultHeadRes) {
        if (imageView != null) {
            // 判断是否已有用户登录
            if (SharedPreferencesTools.isLogin()) {
                // 有用户登录，获得用户头像路径
                final String headPath = SharedPreferencesTools.getUserInfo("photo");
                if (defaultHeadRes == 0) {
                    CommonTools.loadImage(context, headPath, imageView, R.mipmap.ic_user_head, R.mipmap.ic_user_head);
                } else {
                    CommonTools.loadImage(context, headPath, imageView, defaultHeadRes, defaultHeadRes);
                }
            } else {
                // 没有用户登录，获得默认配置头像路径
                NewsTopBg newsTopBg = getNewsTopBg();
                if (newsTopBg != null && !TextUtils.isEmpty(newsTopBg.iconHeadUser)) {
                    int headRes = defaultHeadRes == 0 ? R.mipmap.ic_user_head : defaultHeadRes;
                    CommonTools.loadImage(context, newsTopBg.iconHeadUser, imageView, headRes, headRes);
                } else {
                    // Without a config avatar, the local drawable is loaded directly with Glide
                    // and no URL is involved.
                    if (defaultHeadRes == 0) {
                        Glide.with(context).load(R.mipmap.ic_user_head).into(imageView);
                    } else {
                        Glide.with(context).load(defaultHeadRes).into(imageView);
                    }
                }
            }
        }

    }

    @Override
    public void startXhnCloudPersonalCenterActivity(Context context) {
        if (context != null) {
            // Not built yet: reached by class name.
            Intent i = new Intent().setClassName(context, "cn.com.elrotor.loginutil.activity.xhncloud.PersonalCenterActivity");
            context.startActivity(i);
        }
    }

    @Override
    public void startLoginActivityForResult(Activity activity, int requestCode) {
        if (activity != null) {
            Intent i = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(i, requestCode);
        }
    }

    @Override
    public void getUserInfo(Context context, MvvmNetworkObserver<UserInfoPackage> observer) {
        // context is not used here; only the wrapped observer gets the result.
        LoginApi.getUserInfo(new BaseObserver<>(null, observer));
    }

    @Override
    public Fragment getXhnCloudPersonalCenterFragment(Context context) {
        // Builds a new fragment on every call; context is not used.
        return new XhnCloudPersonalCenterFragment();
    }

    @Override
    public void startLoginActivityForCallBack(Activity activity, boolean isCallBack, int requestCode) {
        if (activity != null) {
            Intent i = new Intent(activity, LoginActivity.class);
            i.putExtra("isCallBack", isCallBack);
            activity.startActivityForResult(i, requestCode);
        }
    }

    @Override
    public void startBindPhoneActivity(Context context, String uid, String showname, String headpic, String loginWay, String openid, String unionid) {
        if (context != null) {
            Intent i = new Intent(context, BandlePhone.class);
            i.putExtra("uid", uid);
            i.putExtra("screen_name", showname);
            i.putExtra("profile_image_url", headpic);
            i.putExtra("logintype", loginWay);
            i.putExtra("openid", openid);
            i.putExtra("unionid", unionid);
            context.startActivity(i);
        }
    }

    @Override
    public void startSettingFontSizeActivity(Context context) {
        if (context != null) {
            Intent i = new Intent(context, SettingFontSizeActivity.class);
            context.startActivity(i);
        }
    }

    @Override
    public void startPersonalFocusActivity(Context context) {
        if (context != null) {
            // The followed-accounts page (xhn) is not built yet: reached by class name.
            Intent i = new Intent().setClassName(context, "cn.com.elrotor.loginutil.activity.xhn.PersonalFocusActivity");
            context.startActivity(i);
        }
    }

    @Override
    public void startRelationThirdLoginActivity(Activity activity, int requestCode) {
        if (activity != null) {
            Intent intent = new Intent(activity, RelationThirdLoginActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void startUserManagementActivity(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, UserManagementActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * When no config is stored, returns a fresh NewsTopBg with isUsed true. Otherwise it parses
     * the stored JSON with GsonUtils, so isUsed is whatever the JSON holds. loadUserHead checks
     * the result for null before reading it.
     */
    public NewsTopBg getNewsTopBg() {
        NewsTopBg newsTopBg = new NewsTopBg();
        newsTopBg.isUsed = true;
        String configInfo = SharedPreferencesTools.getNewsTopbg(BaseApplication.INSTANCE);
        if (TextUtils.isEmpty(configInfo)) {
            return newsTopBg;
        }
        return GsonUtils.fromJson(configInfo, NewsTopBg.class);
    }
}
