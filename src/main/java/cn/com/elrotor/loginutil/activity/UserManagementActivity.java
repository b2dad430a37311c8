/*
 * Runs an account-management screen that shows the cached user profile and lets the user edit the
 * nickname, change the avatar, log out, or open the related account screens. Network results come
 * back through observer fields. A successful profile fetch rewrites the cached profile and then
 * redraws the views from that cache, so the screen always shows what is stored rather than the raw
 * response. Changing the avatar runs as a chain: permission check, bottom menu, camera or gallery
 * activity, downscale and re-encode to a local PNG, file upload, then a server call with the
 * uploaded URL and a local save. The camera's target path lives in a field that is saved across
 * recreation, because the photo only arrives later in onActivityResult.
 */
package cn.com.elrotor.loginutil.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;
import cn.com.elrotor.composebase.qiniuupload.single.QiNiuUploadForSingleFile;
import cn.com.elrotor.composebase.qiniuupload.single.UploadCallbackForSingleFile;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.composebase.rxbus.Subscribe;
import cn.com.elrotor.loginutil.LoginUtil;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.loginutil.api.LoginApi;
import cn.com.elrotor.loginutil.bean.UpdateAvatarBean;
import cn.com.elrotor.loginutil.bean.UserInfoPackage;
import cn.com.elrotor.loginutil.bean.UserLoginOutPackage;
import cn.com.elrotor.loginutil.bean.UserModifyNickNamePackage;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.commondialog.CommonDialog;
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager;
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService;
import cn.com.elrotor.mobile.common.router.loginutil.UpdateInfoEvent;
import cn.com.elrotor.mobile.common.rxbusevent.LoginEvent;
import cn.com.elrotor.mobile.common.utils.CircleTransform;
import cn.com.elrotor.mobile.network.observerv2.BaseObserver;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Implements the click listener itself, so every view registered in init routes through onClick,
 * which dispatches on the view id.
 */
public class UserManagementActivity extends BaseSlideBackActivity implements View.OnClickListener {
    public ImageView topLeftButton;
    public ImageView topRightButton;
    public TextView titleView;
    public TextView saveText;
    public ImageView avatarImage;
    public RelativeLayout nicknameLayout;
    public TextView nicknameText;
    public EditText nicknameEdit;
    public TextView phoneText;
    public TextView bindPhoneText; //手机号控件
    public Button logoutButton;
    public LinearLayout logoffButton;
    public ImageView wechatLoginIcon;
    public ImageView weiboLoginIcon;
    public ImageView qqLoginIcon;
    public RelativeLayout thirdLoginLayout;//第三方登录管理
    public RelativeLayout spareLayout;//备用布局
    public RelativeLayout resetPwLayout;//重置密码
    /**
     * Set to this in init. openCamera uses it for the content resolver, so the camera path must
     * not run before init.
     */
    public UserManagementActivity hostActivity;
    /**
     * The gallery and camera request codes must differ from each other and from loginRequestCode,
     * because onActivityResult picks its branch by request code alone.
     */
    public static final int PICK_REQUEST_CODE = 50002;
    public static final int CAPTURE_REQUEST_CODE = 50003;
    /**
     * Passed when the expired-session branch of userInfoObserver starts the login screen.
     * onActivityResult only reacts to it together with RESULT_CANCELED.
     */
    public final int loginRequestCode = 11112; //请求登录意图标识
    /**
     * Full path the camera writes its JPEG to. It stays empty until openCamera sets it. It is
     * written in onSaveInstanceState and restored in onCreate, so a recreated activity can still
     * find the photo. If it is empty, the capture branch reports failure.
     */
    public String imagePath = "";

    /**
     * 修改昵称的监听
     */
    public MvvmNetworkObserver<UserModifyNickNamePackage> nicknameObserver = new MvvmNetworkObserver<UserModifyNickNamePackage>() {
        // Handles the result of the save request started from onClick, which has already shown the
        // progress dialog.
        @Override
        public void onSuccess(UserModifyNickNamePackage userModifyNickNamePackage, boolean isEmpty) {
            // Marks the screen's result as OK so the launching screen can tell the profile
            // changed.
            setResult(RESULT_OK);
            // Shows the edited text right away. The cached nickname is only updated when the
            // follow-up profile fetch below succeeds.
            nicknameText.setText(nicknameEdit.getText().toString());
            nicknameText.setVisibility(View.VISIBLE);
            // Refetches the profile so the cache matches the server. userInfoObserver then stores
            // it, redraws, and dismisses the dialog again.
            LoginApi.getUserInfo(new BaseObserver<>(null, userInfoObserver));
            nicknameEdit.setVisibility(View.GONE);
            saveText.setVisibility(View.GONE);
            MyToast.show(userModifyNickNamePackage.message);
            dismissCustomDialog();
        }

        @Override
        public void onFailure(ResponseThrowable ex) {
            // On failure the editor stays visible with the user's text, so they can retry with the
            // save button.
            MyToast.show(ex.getMessage());
            dismissCustomDialog();
        }
    };
    /**
     * 获取用户信息的监听
     */
    public MvvmNetworkObserver<UserInfoPackage> userInfoObserver = new MvvmNetworkObserver<UserInfoPackage>() {
        // Used by onCreate, the nickname observer and onUpdateInfoEvent, so several fetches may
        // overlap; each result simply overwrites the cache.
        @Override
        public void onSuccess(UserInfoPackage userInfoPackage, boolean isEmpty) {
            //网络请求成功后缓存UserInfo
            saveUserInfo(userInfoPackage);
            // Redraws only after saving, because refreshUserInfoView reads every value through
            // SharedPreferencesTools.getUserInfo, not from the response.
            refreshUserInfoView();
            dismissCustomDialog();
        }

        @Override
        public void onFailure(ResponseThrowable ex) {
            // Only failure code 20001 clears the cached user, broadcasts a logged-out LoginEvent
            // and an UpdateInfoEvent, and opens login for a result. This activity's own
            // onLoginEvent handler finishes it when it receives a logged-out event. Any other code
            // only shows the message.
            if (ex.code == 20001) {
                SharedPreferencesTools.clearUserInfo(UserManagementActivity.this);
                RxBus.getDefault().post(new LoginEvent(false));
                //通知登录状态修改
                RxBus.getDefault().post(new UpdateInfoEvent(true));
                VocServiceLoader.load(ILoginService.class).startLoginActivityForResult(UserManagementActivity.this, loginRequestCode);
            }
            MyToast.show(ex.getMessage());
            dismissCustomDialog();
        }
    };

    /**
     * Copies nine profile fields into the user-info preferences. If data is null it writes
     * nothing, so the old cache stays. A null field value passed to putString removes that key.
     * commit writes synchronously, so reads right after this call see the new values.
     */
    public static void saveUserInfo(UserInfoPackage packageContent) {
        if (packageContent.data != null) {
            SharedPreferences preferences = BaseApplication.INSTANCE.getSharedPreferences(SharedPreferencesTools.USER_INFO, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("uid", packageContent.data.uid);
            editor.putString("nickname", packageContent.data.nickname);
            editor.putString("uname", packageContent.data.uname);
            editor.putString("mobile", packageContent.data.mobile);
            editor.putString("photo", packageContent.data.photo);
            editor.putString("dateline", packageContent.data.dateline);
            editor.putString("qq", packageContent.data.qq);
            editor.putString("wechat", packageContent.data.wechat);
            editor.putString("sina", packageContent.data.sina);
            editor.commit();
        }
    }

    /**
     * 退出登录回调
     */
    public MvvmNetworkObserver<UserLoginOutPackage> logoutObserver = new MvvmNetworkObserver<UserLoginOutPackage>() {

        // Success and failure both run the same cleanup, so the local logout happens even if the
        // server call fails.
        @Override
        public void onSuccess(UserLoginOutPackage userLoginOutPackage, boolean isEmpty) {
            logoutAndExit();
        }

        @Override
        public void onFailure(ResponseThrowable ex) {
            logoutAndExit();
        }

        // Clears the OAuth state and cached user, posts the logged-out and update events, records
        // the statistics event, redraws, and finishes. The order puts the cache clearing before
        // the events that other subscribers react to.
        private void logoutAndExit() {
            LoginUtil.clearAllOauth();
            SharedPreferencesTools.clearUserInfo(UserManagementActivity.this);
            RxBus.getDefault().post(new LoginEvent(false));
            //通知登录状态修改
            RxBus.getDefault().post(new UpdateInfoEvent(true));
            Monitor.getInstance().onEvent("activity_personal_center_outlogin");
            refreshUserInfoView();
            finish();
        }

    };


    /**
     * Bottom-menu callback. The positions follow the order of the labels array built in
     * changeAvatar.
     */
    public OnSelectListener menuSelectListener = (position, text) -> onAvatarMenuSelected(position, text);

    private void onAvatarMenuSelected(int position, String text) {
        // Position 0 is the first label (camera) and 1 is the second (gallery). Any other position
        // is ignored.
        switch (position) {
            case 0:
                openCamera();
                break;
            case 1:
                openGallery();
                break;
        }
    }

    //判断权限

    public final void changeAvatar() {
        // Requests camera and external-storage permission under the given key. The menu and the
        // statistics event happen only in onGranted; this code adds nothing for a denial.
        DeclarationPermissionManager.checkAndRequest(mContext, "personal_change_head", DeclarationPermissionManager.toArrayList("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"), new DeclarationPermissionManager.PermissionClickCallBack() {
            @Override
            public void onGranted() {
                CommonDialog.Companion.showBottomMenuDialog(mContext, new String[]{
                        "拍照", "选择照片"
                }, menuSelectListener);
                //个人中心_点击更换头像
                Monitor.getInstance().onEvent("personal_update_head", Monitor.toEventParams(new Pair("user_id", SharedPreferencesTools.getUserInfo("uid"))));

            }
        });
    }

    /**
     * Encodes once as JPEG at quality 80. While the result is above 100 KB (by integer KB, so 101
     * KB or more), it re-encodes starting at quality 100 and dropping by 10 each pass. Example: a
     * 150 KB first pass leads to an encode at 100; if that is still above 100 KB, the next is at
     * 90, and so on. The pixel size is unchanged.
     */
    public final Bitmap compressBitmap(Bitmap bitmap) {
        int quality = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        while (baos.toByteArray().length / 1024 > 100) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(
                baos.toByteArray());
        Bitmap bm = BitmapFactory.decodeStream(bais, null, null);
        // The input bitmap is recycled, so callers must use only the returned bitmap after this
        // call.
        bitmap.recycle();
        return bm;
    }

    public final void openCamera() {
        String storageState = Environment.getExternalStorageState();
        // Runs only when external storage is mounted; otherwise it just shows a toast.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {

            if (Build.VERSION.SDK_INT < 24) {
                Intent captureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // 将拍摄的照片保存到指定路径
                String savePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/hnrb";
                File saveDirFile = new File(savePath);
                // 文件夹不存在时，建立文件夹

                if (!saveDirFile.exists()) {
                    saveDirFile.mkdirs();
                }
                // Stores the timestamped .jpg path in imagePath before launching, because the
                // capture branch of onActivityResult reads the photo back from this field.
                imagePath = TimestampUtils.appendTimestamp(new StringBuilder(savePath).append("/"), ".jpg");
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(imagePath)));
                captureIntent.putExtra("orientation", 0);
                captureIntent.putExtra("reture-data", true);
                startActivityForResult(captureIntent, CAPTURE_REQUEST_CODE);
            } else {
                //安装7.0版本使用新的照相intent
                Intent captureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // 将拍摄的照片保存到指定路径
                String savePath = Environment.getExternalStorageDirectory()
                        .getAbsolutePath() + "/hnrb";
                File saveDirFile = new File(savePath);
                // 文件夹不存在时，建立文件夹

                if (!saveDirFile.exists()) {
                    saveDirFile.mkdirs();
                }
                imagePath = TimestampUtils.appendTimestamp(new StringBuilder(savePath).append("/"), ".jpg");
                captureIntent.putExtra("orientation", 0);
                captureIntent.putExtra("reture-data", true);
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, imagePath);
                // Inserts a MediaStore row whose DATA column is imagePath. The camera writes
                // through the returned Uri, so the file should end up at imagePath, which is where
                // the result handler looks.
                Uri uri = hostActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(captureIntent, CAPTURE_REQUEST_CODE);
            }
        } else {
            MyToast.show("请确认已经插入SD卡");
        }


    }

    public final void openGallery() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked item's Uri comes back in the PICK_REQUEST_CODE branch of onActivityResult.
        startActivityForResult(pickIntent, PICK_REQUEST_CODE);
    }

    /**
     * 根据指定宽高对图片进行采样缩放
     */
    public final Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        // First decodes bounds only, filling outWidth and outHeight without loading pixels, then
        // decodes for real with a sample size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inJustDecodeBounds = false;

        // The sample size comes from the longer side. Landscape compares width with reqWidth and
        // portrait compares height with reqHeight, using integer division. Example with 480 and
        // 320: 4000x3000 gives 4000/480 = 8; 3000x4000 gives 4000/320 = 12. A square image, or one
        // already within bounds, keeps 1.
        int scale = 1;
        if (options.outWidth > options.outHeight && options.outWidth > reqWidth) {
            scale = options.outWidth / reqWidth;
        } else if (options.outWidth < options.outHeight
                && options.outHeight > reqHeight) {
            scale = options.outHeight / reqHeight;
        }

        // Keeps inSampleSize at least 1.
        if (scale <= 0) {
            scale = 1;
        }
        // BitmapFactory rounds inSampleSize down to a power of two, so 12 decodes at 1/8 size.
        options.inSampleSize = scale;
        Bitmap bm = BitmapFactory.decodeFile(path, options);
        // Returns null when the file cannot be decoded. saveBitmapToFile turns that null into an
        // IOException, which the callers treat as failure.
        return bm == null ? null : compressBitmap(bm);
    }

    /**
     * Refetches the profile on an update event, but only while logged in. The avatar success path
     * posts UpdateInfoEvent(true) itself, so that post can also lead to a refetch here.
     */
    @Subscribe
    public void onUpdateInfoEvent(UpdateInfoEvent event) {
        if(event.isUpdated()) {
            if (SharedPreferencesTools.isLogin())
                LoginApi.getUserInfo(new BaseObserver<>(null, userInfoObserver));
        }
    }

    /**
     * Any logged-out event closes this screen, including those posted from this activity's own
     * observers.
     */
    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        if (!event.isLogin()) {
            finish();
        }
    }

    /**
     * Hides the soft keyboard using the nickname field's window token. onBackPressed calls it
     * before leaving.
     */
    public final void hideKeyboard() {

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        inputMethodManager.showSoftInput(nicknameEdit, InputMethodManager.SHOW_FORCED);

        inputMethodManager.hideSoftInputFromWindow(nicknameEdit.getWindowToken(), 0);
    }

    /**
     * Must run after setContentView, since it looks up views in the inflated layout, and before
     * any refresh or network callback that touches these fields.
     */
    public final void init() {
        hostActivity = this;

        topLeftButton = findViewById(R.id.top_left_btn);
        topLeftButton.setOnClickListener(this);
        topRightButton = findViewById(R.id.top_right_btn);
        topRightButton.setVisibility(View.INVISIBLE);
        titleView = findViewById(R.id.top_title_view);
        titleView.setText("账户管理");

        // The top-right text acts as the save button. Its visibility is driven by the text watcher
        // below and by the nickname observer.
        saveText = findViewById(R.id.tv_top_right_btn);
        saveText.setText("保存");
        saveText.setOnClickListener(this);

        avatarImage = findViewById(R.id.im_avatar);
        avatarImage.setOnClickListener(this);

        nicknameLayout = findViewById(R.id.user_nickname_layout);
        nicknameText = findViewById(R.id.tv_user_nickname);
        nicknameText.setOnClickListener(this);
        nicknameEdit = findViewById(R.id.et_user_nickname);
        // Shows save only while the edit text differs from the cached nickname. Both hooks check,
        // but beforeTextChanged still sees the old text, so afterTextChanged decides. Example:
        // cache "Tom", typing "Tomm" shows save; deleting back to "Tom" hides it. setText calls in
        // refreshUserInfoView fire this watcher too.
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int arg3) {
                if (!SharedPreferencesTools.getUserInfo("nickname").equals(nicknameEdit.getText().toString())) {
                    saveText.setVisibility(View.VISIBLE);
                } else {
                    saveText.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (!SharedPreferencesTools.getUserInfo("nickname").equals(nicknameEdit.getText().toString())) {
                    saveText.setVisibility(View.VISIBLE);
                } else {
                    saveText.setVisibility(View.GONE);
                }
            }
        });
        phoneText = findViewById(R.id.tv_user_phonenum);
        bindPhoneText = findViewById(R.id.tv_bind_user_phonenum);  //绑定手机号
        bindPhoneText.setOnClickListener(this);

        logoutButton = findViewById(R.id.loginout_btn);
        logoutButton.setOnClickListener(this);
        logoffButton = findViewById(R.id.logoff_btn);
        logoffButton.setOnClickListener(this);
        //微信布局切换显示
        wechatLoginIcon = findViewById(R.id.im_third_login_wx);
        // Each third-party icon is shown or hidden by a boolean resource. refreshUserInfoView
        // later sets which visible icons are enabled.
        wechatLoginIcon.setVisibility(getResources().getBoolean(R.bool.isShowWeiXin) ? View.VISIBLE : View.GONE);
        //微博布局中的点击切换显示
        weiboLoginIcon = findViewById(R.id.im_third_login_wb);
        weiboLoginIcon.setVisibility(getResources().getBoolean(R.bool.isShowSina) ? View.VISIBLE : View.GONE);
        //qq布局点击切换显示
        qqLoginIcon = findViewById(R.id.im_third_login_qq);
        qqLoginIcon.setVisibility(getResources().getBoolean(R.bool.isShowQQ) ? View.VISIBLE : View.GONE);

        thirdLoginLayout = findViewById(R.id.third_login_layout);
        thirdLoginLayout.setOnClickListener(this);
        resetPwLayout = findViewById(R.id.reset_pw_layout);
        resetPwLayout.setOnClickListener(this);
    }


    public final void uploadAvatar(String localImagePath) {
        // A missing local file stops here with a toast before any upload starts. This path does
        // not dismiss the progress dialog.
        if (!FileUtils2.fileExists(localImagePath)) {
            MyToast.show("图片获取失败！");
            return;
        }
        // Two steps: upload the local file first, then send the URL it returns to the server with
        // LoginApi.uploadAvatar. Each failure callback dismisses the dialog shown in
        // onActivityResult.
        QiNiuUploadForSingleFile.INSTANCE.upload(localImagePath, "image", "avatar", new UploadCallbackForSingleFile(0) {
            @Override
            public void onProgress(double num) {
            }

            @Override
            public void onFailure(String errMsg) {
                MyToast.show(errMsg);
                dismissCustomDialog();
            }

            @Override
            public void onSuccess(String url) {
                LoginApi.uploadAvatar(url, new BaseObserver<>(null, new MvvmNetworkObserver<UpdateAvatarBean>() {
                    @Override
                    public void onSuccess(UpdateAvatarBean updateAvatarBean, boolean isEmpty) {
                        // Because && binds tighter than ||, this rejects a null bean, a statecode
                        // other than 1, or a bean where both url and avatar.url are empty.
                        // Example: statecode 1, url "", avatar.url non-empty passes.
                        if (updateAvatarBean == null || updateAvatarBean.statecode != 1
                                || TextUtils.isEmpty(updateAvatarBean.url)
                                && (updateAvatarBean.avatar == null || TextUtils.isEmpty(updateAvatarBean.avatar.url))) {
                            MyToast.show("头像设置失败");
                            dismissCustomDialog();
                            return;
                        }
                        // Prefers the top-level url and falls back to avatar.url.
                        String icon = "";
                        if (!TextUtils.isEmpty(updateAvatarBean.url)) {
                            icon = updateAvatarBean.url;
                        } else if (updateAvatarBean.avatar != null && !TextUtils.isEmpty(updateAvatarBean.avatar.url)) {
                            icon = updateAvatarBean.avatar.url;
                        }

                        if (updateAvatarBean.statecode == 1) {
                            // Stores the new URL under "photo", the key refreshUserInfoView loads
                            // the avatar from, so later redraws keep it.
                            SharedPreferences preferences = getSharedPreferences(SharedPreferencesTools.USER_INFO, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("photo", icon);
                            editor.commit();
                            //更换头像后刷新用户信息
                            RequestOptions options3 = new RequestOptions();
                            options3.placeholder(R.mipmap.icon_personal);
                            options3.error(R.mipmap.icon_personal);
                            options3.transform(new CircleTransform(UserManagementActivity.this));
                            // Loads the new image into the view right away as a circle, with the
                            // default icon as placeholder and on error.
                            Glide.with(UserManagementActivity.this).load(icon).apply(options3).into(avatarImage);
                            setResult(RESULT_OK);
                            //通知用户信息已更新
                            RxBus.getDefault().post(new UpdateInfoEvent(true));
                            // The success message is shown only when the app id equals "143",
                            // ignoring case.
                            if (BaseApplication.sAppId.equalsIgnoreCase("143")) {
                                MyToast.show(updateAvatarBean.message);
                            }

                        } else {
                            MyToast.show(updateAvatarBean.message);
                        }
                        dismissCustomDialog();
                    }

                    @Override
                    public void onFailure(ResponseThrowable ex) {
                        // Falls back to a fixed message when the exception or its message is
                        // empty.
                        MyToast.show(ex != null && !TextUtils.isEmpty(ex.getMessage()) ? ex.getMessage() : "头像上传失败");
                        dismissCustomDialog();
                    }
                }));
            }
        });
    }


    /**
     * 将bitmap以PNG的方式写到文件中，如果文件存在，则会被覆盖
     */
    public final void saveBitmapToFile(String path, Bitmap bitmap) throws IOException {
        // A null bitmap, for example from a failed decode, becomes an IOException. The catch
        // blocks in onActivityResult turn it into a dismissed dialog.
        if (bitmap == null) {
            throw new IOException("bitmap is null");
        }
        File file = new File(path);
        // The FileOutputStream below truncates an existing file anyway, so an existing path is
        // overwritten.
        file.createNewFile();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        // PNG is lossless, so the quality value has no effect here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 刷新用户信息数据
     */
    @SuppressLint("CheckResult")
    public final void refreshUserInfoView() {

        // Network callbacks can arrive after the activity is destroyed. This stops them from
        // touching views or starting Glide loads then.
        if (isDestroyed()) {
            return;
        }

        // When logged out nothing is redrawn, so the views keep whatever they last showed.
        if (SharedPreferencesTools.isLogin()) {
            String headPath = SharedPreferencesTools.getUserInfo("photo");
            nicknameText.setText(SharedPreferencesTools.getUserInfo("nickname"));
            nicknameEdit.setText(SharedPreferencesTools.getUserInfo("nickname"));
            nicknameEdit.setTag(SharedPreferencesTools.getUserInfo("nickname"));


            phoneText.setText(SharedPreferencesTools.getUserInfo("mobile"));
            //判断手机号是否为空
            if (SharedPreferencesTools.getUserInfo("mobile").isEmpty() || SharedPreferencesTools.getUserInfo("mobile") == null) {
                phoneText.setVisibility(View.GONE);
                bindPhoneText.setVisibility(View.VISIBLE);
            } else {
                phoneText.setVisibility(View.VISIBLE);
                phoneText.setText(SharedPreferencesTools.getUserInfo("mobile"));
                bindPhoneText.setVisibility(View.GONE);
            }

            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.icon_personal);
            options.error(R.mipmap.icon_personal);
            options.transform(new CircleTransform(UserManagementActivity.this));
            // Loads the avatar from the stored "photo" value, cropped to a circle, with the
            // default icon as placeholder and on error.
            Glide.with(this).load(headPath).apply(options).into(avatarImage);
            // Each third-party icon is enabled only when its stored flag is exactly "1".
            if (SharedPreferencesTools.getUserInfo("qq").equals("1")) {
                qqLoginIcon.setEnabled(true);
            } else {
                qqLoginIcon.setEnabled(false);
            }
            if (SharedPreferencesTools.getUserInfo("wechat").equals("1")) {
                wechatLoginIcon.setEnabled(true);
            } else {
                wechatLoginIcon.setEnabled(false);
            }
            if (SharedPreferencesTools.getUserInfo("sina").equals("1")) {
                weiboLoginIcon.setEnabled(true);
            } else {
                weiboLoginIcon.setEnabled(false);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent pickImage) {

        super.onActivityResult(requestCode, resultCode, pickImage);
        // Gallery result: shows the progress dialog, then tries the DATA column of the returned
        // Uri to get a file path. Without a cursor it falls back to parsing the Uri itself.
        if (requestCode == PICK_REQUEST_CODE && resultCode == RESULT_OK) {
            showCustomDialog(R.string.set_headimg);
            Uri dataUri = pickImage.getData();//仅仅是个uri
            String url = dataUri.toString();

            Cursor cursor = getContentResolver().query(dataUri, null, null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Only the DATA column matters. After it is handled, the loop breaks and the
                    // cursor is closed.
                    if (cursor.getColumnName(i).equals(MediaStore.Images.Media.DATA)) {
                        String path = cursor.getString(i);
                        String localPath = Environment
                                .getExternalStorageDirectory().getAbsolutePath()
                                + "/wxhn";
                        File saveDirFile = new File(localPath);
                        // 文件夹不存在时，建立文件夹

                        if (!saveDirFile.exists()) {
                            saveDirFile.mkdirs();
                        }
                        // The upload copy is written as a new timestamped PNG under the wxhn
                        // folder, leaving the picked original as it is.
                        String imagePath = TimestampUtils.appendTimestamp(new StringBuilder(localPath).append("/"), ".png");
                        try {
                            // Downsamples to about 480 by 320 for the longer side, recompresses,
                            // writes the PNG, and uploads it. uploadAvatar's callbacks dismiss the
                            // dialog.
                            saveBitmapToFile(imagePath, decodeSampledBitmap(path, 480, 320));
                            uploadAvatar(imagePath);
                        } catch (IOException e) {
                            dismissCustomDialog();
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                cursor.close();
            } else {
                if (url.startsWith("file:///storage/")) {
                    String path = url.replace("file://", "");
                    String localPath = Environment
                            .getExternalStorageDirectory().getAbsolutePath()
                            + "/wxhn";
                    File saveDirFile = new File(localPath);
                    // 文件夹不存在时，建立文件夹

                    if (!saveDirFile.exists()) {
                        saveDirFile.mkdirs();
                    }
                    String imagePath = TimestampUtils.appendTimestamp(new StringBuilder(localPath).append("/"), ".png");
                    try {
                        saveBitmapToFile(imagePath, decodeSampledBitmap(path, 480, 320));
                        uploadAvatar(imagePath);
                    } catch (IOException e) {
                        dismissCustomDialog();
                        e.printStackTrace();
                    }
                } else {
                    dismissCustomDialog();
                    MyToast.show("设置头像失败!");
                }
            }
        } else if (requestCode == CAPTURE_REQUEST_CODE && resultCode == RESULT_OK) {
            // Camera result: the returned Intent is not used here; the photo is read from
            // imagePath, which openCamera set or onCreate restored.
            showCustomDialog(R.string.set_headimg);
            // imagePath is empty unless openCamera set it or it was restored from saved state. In
            // that case the progress dialog shown above is dismissed.
            if (!TextUtils.isEmpty(imagePath)) {
                String localPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wxhn";
                File saveDirFile = new File(localPath);
                // 文件夹不存在时，建立文件夹

                if (!saveDirFile.exists()) {
                    saveDirFile.mkdirs();
                }
                // Reads the camera JPEG at imagePath and writes a separate downsampled PNG for the
                // upload.
                String uploadImagePath = TimestampUtils.appendTimestamp(new StringBuilder(localPath).append("/"), ".png");
                try {
                    saveBitmapToFile(uploadImagePath, decodeSampledBitmap(imagePath, 480, 320));
                    uploadAvatar(uploadImagePath);
                } catch (IOException e) {
                    dismissCustomDialog();
                    e.printStackTrace();
                }
            } else {
                dismissCustomDialog();
                MyToast.show("设置头像失败!");
            }
        } else if (requestCode == loginRequestCode && resultCode == RESULT_CANCELED) {
            if (SharedPreferencesTools.isLogin()) {
                refreshUserInfoView();
            } else {
                LoginUtil.logout(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard first so it does not stay up over the previous screen.
        hideKeyboard();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id for every listener registered in init.
        int id = view.getId();
        if (id == R.id.top_left_btn) {
            onBackPressed();
        } else if (id == R.id.tv_top_right_btn) {
            // A request is sent only when the edit differs from the cached nickname. The
            // statistics event below is recorded either way.
            if (!SharedPreferencesTools.getUserInfo("nickname").equals(nicknameEdit.getText().toString())) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                inputMethodManager.showSoftInput(nicknameEdit, InputMethodManager.SHOW_FORCED);

                // Hides the keyboard through the field's window token before the progress dialog
                // appears.
                inputMethodManager.hideSoftInputFromWindow(nicknameEdit.getWindowToken(), 0);

                showCustomDialog(R.string.modify_nickname);
                // nicknameObserver handles the reply and dismisses the dialog in both outcomes.
                LoginApi.modifyNickName(nicknameEdit.getText().toString(), new BaseObserver<>(null, nicknameObserver));
            }
            //个人中心_点击保存名称
            Monitor.getInstance().onEvent("personal_update_name", Monitor.toEventParams(new Pair("user_id", SharedPreferencesTools.getUserInfo("uid"))));
        } else if (id == R.id.im_avatar) {
            changeAvatar();
        } else if (id == R.id.loginout_btn) {
            //埋点退出登录
            LoginUtil.logout(this);
            // Records the logout statistics event after LoginUtil.logout returns.
            Monitor.getInstance().onEvent("personal_center_loginout");
        } else if (id == R.id.logoff_btn) {
            startActivity(new Intent(this,LogOffActivity.class));
        } else if (id == R.id.tv_user_nickname) {
            // Swaps the label for the editor filled with the current nickname, gives it focus, and
            // forces the keyboard open.
            nicknameText.setVisibility(View.GONE);
            nicknameEdit.setText(nicknameText.getText());
            nicknameEdit.setVisibility(View.VISIBLE);
            nicknameEdit.setFocusable(true);
            nicknameEdit.setFocusableInTouchMode(true);
            nicknameEdit.requestFocus();
            nicknameEdit.requestFocusFromTouch();
            // Puts the cursor at the end of the existing text.
            nicknameEdit.setSelection(nicknameEdit.getText().toString().length());
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(nicknameEdit, InputMethodManager.SHOW_FORCED);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } else if (id == R.id.third_login_layout) {
            startActivity(new Intent(this, RelationThirdLoginActivity.class));
        } else if (id == R.id.reset_pw_layout) {
            startActivity(new Intent(this, PasswordModifyActivity.class));
        } else if (id == R.id.tv_bind_user_phonenum) { //绑定手机号码
            startActivity(new Intent(this, BandlePhone.class));
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera path before anything else, so a camera result delivered to a
        // recreated activity can find the photo.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath", "");
        }
        setContentView(R.layout.activity_user_manager);
        //状态栏透明 内容区沉浸
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.activity_user_manager_main));
        // init must come before the fetch and the redraw, because both touch the view fields it
        // assigns.
        init();
        // The fetch is asynchronous, so the redraw right after shows the cached profile until the
        // response replaces it.
        LoginApi.getUserInfo(new BaseObserver<>(null, userInfoObserver));
        refreshUserInfoView();
        // Called last, once the views and the first fetch are set up, because the @Subscribe
        // handlers redraw or refetch.
        bindRxBus();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls LoginUtil.release once the base class has finished its own teardown.
        LoginUtil.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws from the cache on every resume, so changes saved by the screens opened from here
        // show up when the user returns.
        refreshUserInfoView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera path so it survives process death or recreation while the
        // camera app is in front.
        outState.putString("imagePath", imagePath);
    }
}
