/*
 * Lets the user write a comment on a topic, attach up to nine photos and an optional place, and
 * then send it. The photo grid is driven by photoPaths, which holds the chosen file paths followed
 * by one empty-string slot that the adapter shows as the "add photo" tile while fewer than
 * MAX_PHOTO_COUNT photos are held. Photos arrive through GalleryFinal's resultCallback or a camera
 * result, and the place arrives through onActivityResult. The publish button, after a
 * storage-permission check, runs uploadAndPublish: it uploads photoPaths with the multi-file
 * uploader, builds a signed parameter map, submits it, posts a PublishEvent on RxBus, and closes
 * the screen on state code 1. UploadTask is a separate AsyncTask route that compresses and uploads
 * each photo itself behind a cancellable progress dialog.
 */
package cn.com.elrotor.mobile.common.commonview.comment.publish;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.beans.BaseBean;
import cn.com.elrotor.composebase.qiniuupload.MultiFileUploadWithPopupView;
import cn.com.elrotor.composebase.qiniuupload.UploadCallback;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.loginutil.activity.TimestampUtils;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.autoservice.ILocationService;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.Logcat;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.MyGridView;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.commondialog.CommonDialog;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.comment.adapter.GridAdapter;
import cn.com.elrotor.mobile.common.commonview.comment.api.CommentApi;
import cn.com.elrotor.mobile.common.commonview.comment.bean.UploadImageBean;
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager;
import cn.com.elrotor.mobile.common.router.umeng.IUmengAutoService;
import cn.com.elrotor.mobile.common.rxbusevent.PublishEvent;
import cn.com.elrotor.mobile.common.spi.SPIInstance;
import cn.com.elrotor.mobile.common.views.photo.GlideImageLoader;
import cn.com.elrotor.mobile.common.views.photo.GlidePauseOnScrollListener;
import cn.com.elrotor.mobile.network.xhn.XhnapiApi;
import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.google.gson.JsonObject;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


/**
 * 评论提交界面
 */

public class CommentPublishActivity extends BaseSlideBackActivity implements View.OnClickListener {
    /**
     * Request code matched in onActivityResult, where the path held in cameraImagePath is appended
     * to the photo list.
     */
    public static final int REQUEST_TAKE_PHOTO = 10086; //拍照
    /**
     * Upper bound on real photos; when photoPaths holds this many real paths it carries no
     * trailing empty "add" slot.
     */
    public static final int MAX_PHOTO_COUNT = 9;

    public static final String TAKE_PHOTO_DIR = "/xhn/takephoto"; //拍照存放文件夹

    public static final int REQUEST_CODE_EXTRA = 10089;
    /**
     * The empty string doubles as the marker for the "add photo" slot in photoPaths, so real photo
     * paths must never be empty.
     */
    public static final String DEFAULT_TEXT = "";

    /**
     * Read from the "topicid" intent extra and sent as the "id" parameter of the submit request.
     */
    public String topicId; //评论的新闻Id
    /**
     * Passed with each image upload in UploadTask.
     */
    public String classId;
    public String url;
    /**
     * Shown as the edit box hint; setHintText falls back to a string resource when this is null or
     * empty.
     */
    public String hint;    //编辑提示
    public String content = DEFAULT_TEXT;  //正文
    public static final int LOCATION_REQUEST_CODE = 10099;
    /**
     * Filled from the location picker as "name，address" or just the name, and sent as the
     * "address" parameter; the no-address label is sent as an empty string.
     */
    public String address = "";
    public GridAdapter gridAdapter; //照片展示GridView Adapter
    /**
     * Invariant kept by every editor of this list: real paths first, then one "" slot unless the
     * list already holds MAX_PHOTO_COUNT entries.
     */
    public ArrayList<String> photoPaths; //图片的路径

    public MyGridView photoGridView;//展示图片的 MyGridView

    public EditText contentEditText;//编辑内容
    public ImageView cancelButton; //关闭按钮
    public TextView publishButton;    //发布按钮
    public String draft = DEFAULT_TEXT; //草稿信息
    public LinearLayout positionLayout;    //选择地址Layout
    public ViewFlipper locationFlipper; //选择地址FLippper

    public TextView locationNameView;  //位置名称
    public TextView locationAddressView;   //位置地址

    public PopupWindow popupWindow;

    /**
     * Only the path is computed here; the file itself is not created when the camera is opened.
     */
    public String cameraImagePath; //用于拍照记录新拍摄的照片路径，在onActivityResult中获取新拍的照片。

    /**
     * Replaced by a new empty list on each configureGallery call and passed as the preselection,
     * so the picker opens with nothing preselected.
     */
    public List<PhotoInfo> selectedPhotos;
    public ThemeConfig themeConfig = null;
    public FunctionConfig functionConfig = null;
    /**
     * Request codes handed to GalleryFinal; resultCallback handles both the same way and does not
     * read the code.
     */
    public final int cameraRequestCode = 1000;
    public final int galleryRequestCode = 1001;

    public UploadTask uploadTask;

    /**
     * Index 0 and 1 follow the order of the bottom-menu labels built in itemClickListener: gallery
     * first, then camera.
     */
    public OnSelectListener selectListener = (position, text) -> onPhotoMenuSelected(position, text);

    /**
     * Any other index is ignored.
     */
    private void onPhotoMenuSelected(int index, String text) {
        switch (index) {
            case 0:
                openGallery();
                break;
            case 1:
                openCamera();
                break;
        }
    }
    @Override
    public void finish() {
        // Runs on every way out of the screen (cancel, back key, successful publish, missing
        // login), so each exit is reported once when the service loads; a null service just skips
        // the event.
        IUmengAutoService iUmengAutoService = VocServiceLoader.load(IUmengAutoService.class);
        if (iUmengAutoService != null) {
            iUmengAutoService.onEvent("personal_center_disclose_back");
        }
        super.finish();
    }

    /**
     * Tapping the last cell while it holds "" opens the add menu; tapping any other cell offers
     * deletion of that photo.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // Example: with ["a","b",""], position 2 is the add tile; with nine real paths no cell
            // is empty, so every tap leads to the delete dialog.
            if (photoPaths.size() - 1 == position && TextUtils.isEmpty(photoPaths.get(position))) { // 点击去添加图片
                CommonDialog.Companion.showBottomMenuDialog(mContext, new String[]{"选择照片", "拍照"}, selectListener);
            } else { // 点击已选图片弹出删除菜单
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // A full list has no add slot, so one is appended before removal.
                            // Example: nine photos, delete index 3, giving ten entries, then
                            // removal leaves eight photos plus "". After removal the size test
                            // would no longer match, so the order matters.
                            if (photoPaths.size() == MAX_PHOTO_COUNT && !TextUtils.isEmpty(photoPaths.get(MAX_PHOTO_COUNT - 1))) {
                                photoPaths.add(DEFAULT_TEXT);
                            }
                            photoPaths.remove(position);
                            gridAdapter.setData(photoPaths);
                        }
                    }
                });
                builder.create().show();
            }
        }
    };

    /**
     * Shared by the gallery and the camera paths; it merges the returned paths into photoPaths
     * while keeping the trailing-slot invariant.
     */
    public GalleryFinal.OnHanlderResultCallback resultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultlist) {
            if (resultlist != null) {
                ArrayList<String> lists = new ArrayList<>();
                for (PhotoInfo info : resultlist) {
                    String path = info.getPhotoPath();
                    lists.add(path);
                }

                // Empty paths are dropped because "" is reserved for the add slot and would be
                // mistaken for it by the grid and the click handler.
                boolean hasShowToast = false; //是否有无法获取的照片
                Iterator<String> iterator = lists.iterator();
                while (iterator.hasNext()) {
                    if (TextUtils.isEmpty(iterator.next())) {
                        iterator.remove();
                        hasShowToast = true;
                    }
                }

                if (lists.size() > 0) {
                    int currentCount = photoPaths.size();
                    int newCount = lists.size();
                    //照片总数大于9
                    if ((currentCount - 1) + newCount > 9) {
                        MyToast.show(mContext,"最多选9张照片，请重新选择");
                        return;
                    }

                    //移除"添加图片"
                    photoPaths.remove(photoPaths.size() - 1);
                    photoPaths.addAll(lists);
                    if (photoPaths.size() < MAX_PHOTO_COUNT) {
                        //后面加回"添加图片"
                        photoPaths.add("");
                    }
                    //刷新
                    gridAdapter.setData(photoPaths);
                    if (hasShowToast) {
                        MyToast.show(mContext,"您选择的部分照片无法获取");
                    }
                } else {
                    if (hasShowToast) {
                        MyToast.show(mContext,"您选择的照片无法获取");
                    }
                }
            }
        }

        @Override
        public void onHanlderFailure(int reqeustCode, String errorMsg) {
            // Shows the library's own error text as a short toast.
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /*打开图册*/
    public final void openGallery() {
        // The configuration is rebuilt on every opening so that the selection limit reflects how
        // many photos are already held.
        configureGallery();
        GalleryFinal.openGalleryMuti(galleryRequestCode, functionConfig, resultCallback);
    }

    /*打开相机*/
    public final void openCamera() {
        // Reuses functionConfig from the latest configureGallery call; onCreate calls it, so it is
        // set before the first click.
        cameraImagePath = createCameraImageFile().getPath();
        GalleryFinal.openCamera(cameraRequestCode, functionConfig, resultCallback);
    }

    /*配置选择图册*/
    public final void configureGallery() {
        themeConfig = ThemeConfig.DEFAULT;
        selectedPhotos = new ArrayList<>();
        FunctionConfig.Builder configBuilder = new FunctionConfig.Builder();
        GlideImageLoader imageLoader = new GlideImageLoader();
        GlidePauseOnScrollListener pauseOnScrollListener = new GlidePauseOnScrollListener(false, true);

        // Example: 3 photos plus slot gives size 4, so 9 - 4 + 1 = 6 more may be picked; a list
        // holding only the slot allows 9. The else branch covers an empty list.
        if (photoPaths.size() <= MAX_PHOTO_COUNT && photoPaths.size() > 0) {
            //最后一个为添加
            configBuilder.setMutiSelectMaxSize(MAX_PHOTO_COUNT - photoPaths.size() + 1);
        } else {
            configBuilder.setMutiSelectMaxSize(MAX_PHOTO_COUNT);
        }
        configBuilder.setEnableEdit(true);
        configBuilder.setEnableCamera(true);
        configBuilder.setEnableCrop(false);
        configBuilder.setEnablePreview(true);
        configBuilder.setSelected(selectedPhotos);

        functionConfig = configBuilder.build();
        CoreConfig.Builder coreBuilder = new CoreConfig.Builder(
                mContext.getApplicationContext(), imageLoader, themeConfig);
        coreBuilder.setFunctionConfig(functionConfig);
        coreBuilder.setPauseOnScrollListener(pauseOnScrollListener);
        coreBuilder.setNoAnimcation(false);
        // GalleryFinal.init replaces the library's global configuration each time, so the theme,
        // loader and limits above apply to the next opening.
        GalleryFinal.init(coreBuilder.build());
    }

    /*创建拍照被存文件*/
    public final File createCameraImageFile() {
        StringBuilder filename = new StringBuilder()
                .append("wxhn_")
                .append("bl_");

        // The name is the fixed prefix with TimestampUtils.appendTimestamp adding the ".jpg"
        // ending; only a File object is made here and nothing is written to disk.
        String finalName = TimestampUtils.appendTimestamp(filename, ".jpg");

        return new File(getImageDirectory(), finalName);
    }

    /*保存文件*/
    public final String getImageDirectory() {
        // The directory is created if absent. When storage is not mounted, getExternalStoragePath
        // returns "", so the path starts at the root.
        String pathDir = getExternalStoragePath() + "/" + TAKE_PHOTO_DIR;
        File file = new File(pathDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // pathDir always holds at least the separator plus TAKE_PHOTO_DIR, so substring(0, 4)
        // cannot throw. The directory was created under the unstripped path, and replace removes
        // every "/mnt", not only the leading one.
        pathDir = pathDir.substring(0, 4).equals("/mnt") ? pathDir.replace("/mnt", "") : pathDir;
        return pathDir;

    }

    /**
     * 压缩照片并保存到拍照文件夹下
     * @return 保存的文件，如果为null，保存失败。
     */
    public File saveCompressedImage(String filePath) {
        // Each call asks for a new file name; if a file with that name already exists, no decode
        // happens, bitmap stays null and the method returns null.
        File compressedFile = createCameraImageFile();
        Bitmap bitmap = null;
        if (!compressedFile.exists()) {
            try {
                bitmap = decodeSampledBitmap(filePath);
                if (bitmap != null) {
                    compressedFile.createNewFile();
                    OutputStream outputStream = new FileOutputStream(compressedFile);
                    // The bitmap was already shrunk and JPEG-reduced by decodeSampledBitmap, so it
                    // is encoded here at quality 100 without further loss settings.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A null bitmap means the source could not be decoded or the target name was taken;
        // returning null makes resolveImageFile fall back to the original file.
        if (null == bitmap) {
            compressedFile = null;
        }
        return compressedFile;
    }

    /**
     * 根据路径，返回一个特定大小的图片
     */
    public final Bitmap decodeSampledBitmap(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight; the returned bitmap is null and is
        // replaced by the second decode.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        //  真正解析图片
        options.inJustDecodeBounds = false;
        int scale = 1;
        int width = options.outWidth;
        int height = options.outHeight;
        float maxWidth = 720f;
        float maxHeight = 1280f;
        // Only the longer side is compared with its limit. Example: 3000x2000 gives 3000 / 720 =
        // 4.16, truncated to 4; 2000x4000 gives 4000 / 1280 = 3.125, truncated to 3. Square images
        // and images within the limits keep scale 1.
        if (width > height && width > maxWidth) {
            scale = (int) (width / maxWidth);
        } else if (height > width && height > maxHeight) {
            scale = (int) (height / maxHeight);
        }
        // Keeps the sample size at least 1 for any result of the integer cast.
        scale = scale > 0 ? scale : 1;
        options.inSampleSize = scale;
        bitmap = BitmapFactory.decodeFile(imagePath, options);
        // Null here means the file is missing or not an image the decoder understands.
        if (bitmap == null) {
            return null;
        }
        bitmap = compressBitmap(bitmap);
        return bitmap;
    }

    /**
     * Encodes to JPEG in memory and re-encodes while the bytes exceed MAX_IMAGE_SIZE KB, lowering
     * quality by 10 each round. The first round re-encodes at 100 before the drop, so the sequence
     * is 100, 100, 90, 80 and so on. The reduced bytes are then decoded back into a Bitmap.
     */
    public final Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        int options = 100;
        int MAX_IMAGE_SIZE = 100;
        // Integer division: 102399 bytes counts as 99 KB and stops the loop, while 103424 bytes
        // counts as 101 KB and continues.
        while (bos.toByteArray().length / 1024 > MAX_IMAGE_SIZE) {
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, bos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(bos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * 获取设备外存路径
     */
    public String getExternalStoragePath() {
        // Returns the external storage root only when its state is MEDIA_MOUNTED, otherwise "".
        File SDdir = null;
        boolean sdCardExist = Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            SDdir = Environment.getExternalStorageDirectory();//获取根目录
        }
        if (SDdir != null) {
            return SDdir.toString();
        } else {
            return "";
        }
    }

    @Override
    public void onClick(View v) {
        // The location flipper and the publish button each run their action only after
        // DeclarationPermissionManager reports the permission granted. The cancel button goes
        // straight to confirmExit.
        int id = v.getId();
        if (id == R.id.location_vf) {
            DeclarationPermissionManager.checkAndRequest(this, "choice_location", DeclarationPermissionManager.toArrayList(Manifest.permission.ACCESS_COARSE_LOCATION)
                    ,new DeclarationPermissionManager.PermissionClickCallBack(){
                        @Override
                        public void onGranted() {
                            /*选择地址*/
                            VocServiceLoader.load(ILocationService.class)
                                    .startBaiduLocationActivity(CommentPublishActivity.this, LOCATION_REQUEST_CODE);
                        }
                    });
        } else if (id == R.id.publish_cancel) {
            confirmExit();
        } else if (id != R.id.publish_type && id == R.id.publish_ok) {
            DeclarationPermissionManager.checkAndRequest(this, "comment_publish_btn", DeclarationPermissionManager.toArrayList(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    ,new DeclarationPermissionManager.PermissionClickCallBack(){
                        @Override
                        public void onGranted() {
                            /*发布评论*/
                            uploadAndPublish();

                        }});
        }
    }

    /**
     * Validates the trimmed text, then hands photoPaths, including the trailing "" slot, to the
     * uploader, and submits the comment from the upload success callback.
     */
    public final void uploadAndPublish() {
        //评论内容
        content = contentEditText.getText().toString().trim();
        // The publish button is enabled for any non-empty text, so whitespace-only input reaches
        // this check and is rejected after trimming.
        if (TextUtils.isEmpty(content)) {
            MyToast.show(mContext, "请填写投诉内容！");
            return;
        }
        //上传图片后发布评论
        String bucketName = "huati";
        // UI work in both callbacks goes through runOnUiThread, so they may be invoked off the
        // main thread.
        MultiFileUploadWithPopupView.Companion.upload(this, photoPaths, null, null, bucketName, new UploadCallback() {
            @Override
            public void onSuccess(@NonNull List<String> imageUrls, @NonNull List<String> otherUrls, @NonNull List<String> extraUrls) {
                String location[];
                String address[];
                // The signed base map for the "newscomment" action is extended with the topic, the
                // text, location indexes 0 and 1 as "yindex" and "xindex", and index 3 of the
                // stored address as "location".
                Map<String, String> paramMap = XhnapiApi.buildSignedParams("newscomment");
                paramMap.put("id", topicId);
                paramMap.put("content", content);
                location = SharedPreferencesTools.getLocation(mContext);
                paramMap.put("yindex", location[0]);
                paramMap.put("xindex", location[1]);
                address = SharedPreferencesTools.getLocationAddress();
                // The field-level address chosen on this screen is sent, not the stored address
                // array; the no-address label is mapped to "".
                paramMap.put("address", CommentPublishActivity.this.address.equals("不选择地址") ? "" : CommentPublishActivity.this.address);
                paramMap.put("location", address[3]);
                // Joins URLs with commas and no trailing comma. Example: ["u1", "u2"] becomes
                // "u1,u2"; an empty list gives "".
                String imgs = "";
                if (imageUrls != null) {
                    for (int i = 0; i < imageUrls.size(); i++) {
                        imgs += imageUrls.get(i);
                        if (i < imageUrls.size() - 1) {
                            imgs += ",";
                        }
                    }
                }
                paramMap.put("imgs", imgs);

                // submitComment is called synchronously inside the callback, and its result is
                // handed to the UI thread afterwards.
                final BaseBean result = CommentApi.Companion.submitComment(paramMap);
                // When submitComment returns null, nothing is posted, a failure toast is shown and
                // the screen stays open.
                if (result != null) {
                    CommentPublishActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PublishEvent event = new PublishEvent();
                            if (result != null) {
                                if (result.statecode == 1) {
                                    event.success = true;
                                    CommentPublishActivity.this.setResult(RESULT_OK);
                                }
                            }
                            // The event is posted whatever the state code; success is only marked
                            // and the screen only closed for state code 1.
                            RxBus.getDefault().post(event);
                            // The server message is shown for any state code, so failures report
                            // the server's own text.
                            MyToast.show(CommentPublishActivity.this, result.message);
                            if (result.statecode == 1) {
                                CommentPublishActivity.this.finish();
                            }
                        }
                    });
                } else {
                    CommentPublishActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.show(CommentPublishActivity.this, "提交失败");
                        }
                    });
                }
            }

            @Override
            public void onFailure(@Nullable String message) {
                CommentPublishActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MyToast.show(CommentPublishActivity.this, message);
                    }
                });

            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before initViews looks up views, the extras must
        // be read before setHintText uses hint, and configureGallery must run after initViews has
        // created photoPaths.
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.publish_layout_activity);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.activity_publish_ll));

        topicId = getIntent().getStringExtra("topicid"); //新闻id
        url = getIntent().getStringExtra("url");
        hint = getIntent().getStringExtra("hint"); //提示编辑内容
        classId = getIntent().getStringExtra("classId");

        initViews();

        configureGallery();
    }

    public final void confirmExit() {
        // The screen counts as edited when the trimmed text is non-empty or photoPaths holds more
        // than the lone add slot; only then is the discard dialog shown.
        if (!TextUtils.isEmpty(contentEditText.getText().toString().trim()) || (photoPaths != null && photoPaths.size() > 1)) {
            CommonDialog.Companion.showConfirmDialog(mContext, "所编辑的内容将丢失，\n确定取消吗？",
                    "取消", "确定", () -> CommentPublishActivity.this.finish());
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key routes it through the same discard check as the cancel button
        // instead of closing at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from the camera or the location picker leave the screen
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO: //相机返回时
                //移除"添加图片"
                photoPaths.remove(photoPaths.size() - 1);
                photoPaths.add(cameraImagePath);
                if (photoPaths.size() < MAX_PHOTO_COUNT) {
                    //后面加回"添加图片"
                    photoPaths.add("");
                }
                //刷新
                gridAdapter.setData(photoPaths);
                break;
            case LOCATION_REQUEST_CODE:
                // With an address, both name and address lines are shown and stored joined by a
                // full-width comma; without one, the address line is hidden and only the name is
                // stored.
                if (!TextUtils.isEmpty(data.getStringExtra("address"))) {
                    locationAddressView.setVisibility(View.VISIBLE);
                    locationNameView.setText(data.getStringExtra("name"));
                    locationAddressView.setText(data.getStringExtra("address"));
                    address = data.getStringExtra("name") + "，" + data.getStringExtra("address");
                    // Child 1 of the flipper is the view showing the chosen place; it replaces
                    // child 0, the initial state.
                    locationFlipper.setDisplayedChild(1);
                } else {
                    locationNameView.setText(data.getStringExtra("name"));
                    locationAddressView.setVisibility(View.GONE);
                    address = data.getStringExtra("name");
                    locationFlipper.setDisplayedChild(1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public final void initViews() {
        /*获取控件*/
        cancelButton = findViewById(R.id.publish_cancel);
        publishButton = findViewById(R.id.publish_ok);

        locationFlipper = findViewById(R.id.location_vf);
        locationNameView = findViewById(R.id.location_name);
        locationAddressView = findViewById(R.id.location_address);
        /*设置监听*/
        cancelButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        locationFlipper.setOnClickListener(this);

        positionLayout = findViewById(R.id.publish_position_layout);

        photoGridView = findViewById(R.id.publish_gridview);
        //编辑框
        contentEditText = findViewById(R.id.publish_content_et);
        // Only onTextChanged acts; it keeps the button's enabled state and colour in step with
        // whether the box has any characters.
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                publishButton.setEnabled(s.length() > 0);
                updateButtonColor(CommentPublishActivity.this.publishButton);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setHintText();

        /*初始化照片列表*/
        photoPaths = new ArrayList<>();
        gridAdapter = new GridAdapter(mContext, photoPaths);
        photoPaths.add("");

        //屏幕宽度- 边距宽度
        int totalWidth = Tools.get_screenWidth(this) - Tools.dip2px(this, 20 * 2);
        int columeWidth = Tools.dip2px(this, 70);
        int colume = totalWidth / columeWidth;
        int pixes = (totalWidth - columeWidth * colume) / (colume - 1); //栏宽

        photoGridView.setHorizontalSpacing(pixes);
        photoGridView.setVerticalSpacing(pixes);
        photoGridView.setAdapter(gridAdapter);

        photoGridView.setOnItemClickListener(itemClickListener);

        // The watcher fires only on later edits, so the initial enabled state and colour are set
        // here.
        publishButton.setEnabled(contentEditText.getText().length() > 0);
        updateButtonColor(this.publishButton);
    }

    /**
     * 按钮可用时显示红色，不可用时显示灰色
     */
    public final void updateButtonColor(TextView view) {
        Resources resources;
        int color;
        if (view.isEnabled()) {
            resources = getResources();
            color = R.color.red;
        } else {
            resources = getResources();
            color = R.color.gray;
        }
        view.setTextColor(resources.getColor(color));
    }

    /**
     * 关于上传进度的任务
     */
    public class UploadTask extends AsyncTask<Void, Integer, Integer> implements DialogInterface.OnCancelListener {

        public ProgressDialog progressDialog;
        public Context context;
        public String[] imagePaths; //图片路径
        public String failMessage = "提交失败";

        /**
         * Written on the UI thread in onCancel and read by the background thread between steps;
         * volatile makes the change visible there.
         */
        public volatile boolean running = true;//是否继续执行
        /**
         * Set once the submission succeeds, so that onCancelled can still treat a late
         * cancellation as a success.
         */
        public volatile boolean uploadSucceeded = false;

        public int totalCount; //要上传的图片总张数

        public UploadTask(Context context) {
            this.context = context;
            progressDialog = new ProgressDialog(this.context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("准备中...");
            progressDialog.setMessage(DEFAULT_TEXT);
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(this);   //返回时触发
            progressDialog.setCanceledOnTouchOutside(false);    //点击空白处
            progressDialog.show();
        }

        @Override
        public Integer doInBackground(Void... params) {
            // Resets the bar and the counter before any work.
            publishProgress(0, 0);
            //不是只有一个“添加图片”就进入上传流程
            if (photoPaths.size() > 1) {
                // Leaves out the trailing add slot. Without it, all nine entries are real photos
                // and all are uploaded.
                if (photoPaths.get(photoPaths.size() - 1).equals(DEFAULT_TEXT)) {
                    totalCount = photoPaths.size() - 1; //最后一张是添加图片的按钮
                } else {
                    totalCount = photoPaths.size();
                }

                imagePaths = new String[totalCount];
                //上传图片
                for (int i = 0; i < totalCount; i++) {
                    // Cancellation is checked before each photo, so an upload already in progress
                    // finishes before the task stops.
                    if (!running) {
                        return -1;
                    }

                    // Uploads a compressed copy when one can be made, otherwise the original file.
                    File file = resolveImageFile(photoPaths.get(i));
                    UploadImageBean map = CommentApi.Companion.uploadCommentImage(topicId, file, classId);
                    // Any missing or unexpected response aborts the whole task with 0; the paths
                    // gathered so far are discarded. A null response keeps the default failure
                    // text.
                    if (map == null) {
                        return 0;
                    } else if (map.statecode == 1) {
                        if (map.data != null) {
                            if (map.data.isJsonObject()) {
                                if (map.data.getAsJsonObject().has("imgPath")) {
                                    JsonObject object = map.data.getAsJsonObject();
                                    imagePaths[i] = object.get("imgPath").getAsString();
                                    // Two updates per photo scale progress to 90%. Example: 3
                                    // photos and i = 1 report 30% with counter 1, then 60% with
                                    // counter 2.
                                    publishProgress((int) ((double) i / totalCount * 90.0), (i));
                                    publishProgress((int) ((double) (i + 1) / totalCount * 90.0), (i + 1));
                                } else {
                                    failMessage = map.message;
                                    return 0;
                                }
                            } else {
                                failMessage = map.message;
                                return 0;
                            }
                        } else {
                            failMessage = map.message;
                            return 0;
                        }
                    } else {
                        failMessage = map.message;
                        return 0;
                    }
                }

            }

            //发布内容
            publishProgress(90, totalCount);  //完成了所有图片上传后，进行文本发布

            Map<String, String> paramMap = XhnapiApi.buildSignedParams("newscomment");
            paramMap.put("id", topicId);
            paramMap.put("content", content);
            String[] location = SharedPreferencesTools.getLocation(mContext);
            paramMap.put("yindex", location[0]);
            paramMap.put("xindex", location[1]);
            String address[] = SharedPreferencesTools.getLocationAddress();
            paramMap.put("address", CommentPublishActivity.this.address.equals("不选择地址") ? "" : CommentPublishActivity.this.address);
            paramMap.put("location", address[3]);

            String imgs = "";
            // imagePaths stays null when there are no photos, so "imgs" is sent as "".
            if (imagePaths != null) {
                for (int i = 0; i < imagePaths.length; i++) {
                    imgs += imagePaths[i];
                    if (i < imagePaths.length - 1) {
                        imgs += ",";
                    }
                }
            }

            paramMap.put("imgs", imgs);
            // This is the last cancellation check; once submitComment starts it runs to
            // completion.
            if (!running) {
                return -1;
            }

            BaseBean result = CommentApi.Companion.submitComment(paramMap);
            if (result != null) {
                // The server message is stored even on success, because onPostExecute shows
                // failMessage as the success toast too.
                failMessage = result.message;
                if (result.statecode == 1) {
                    publishProgress(100, totalCount);  //提交发布可能需要一定时间，完成提交后进度设为100%
                    uploadSucceeded = true;
                    return 1;
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }

        @Override
        public void onPostExecute(Integer result) {
            Logcat.I("upload task onPostExecute result = " + result);
            // Dismisses only while the dialog still has a window, so a dialog already torn down is
            // skipped.
            if (progressDialog.getWindow() != null) {
                progressDialog.dismiss();
            }
            // The event is posted for every result, with success set only for 1, so listeners can
            // tell a failure apart.
            PublishEvent event = new PublishEvent();
            if (result == 1) { // 发布评论成功
                MyToast.show(context, failMessage);
                event.success = true;
                CommentPublishActivity.this.setResult(RESULT_OK);
                CommentPublishActivity.this.finish();
            } else if (result == -1) {
                MyToast.show(context, "已取消发布");
            } else {
                MyToast.show(context, failMessage);
            }

            RxBus.getDefault().post(event);
            super.onPostExecute(result);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            // values[0] is the percentage and values[1] the number of photos done.
            progressDialog.setProgress(values[0]);
            if (photoPaths.size() > 1) {   //不是只有一个“添加图片”
                progressDialog.setMessage("" + values[1] + " / " + totalCount);
            }
            if (values[0] == 90) {  //总进度为90%的时候，准备提交发布文本信息
                progressDialog.setTitle("正在提交...");
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            Logcat.I("Dialog onCancel()");
            running = false;    //提示后台线程不再继续执行
            cancel(true);
        }

        @Override
        public void onCancelled() {
            Logcat.I("upload task is onCancelled() upLoadSuccess = " + uploadSucceeded + "----running = " + running);
            if (uploadSucceeded && !running) {
                MyToast.show(context, "发布成功！");
                PublishEvent event = new PublishEvent();
                event.success = true;
                RxBus.getDefault().post(event);
                CommentPublishActivity.this.setResult(RESULT_OK);
                CommentPublishActivity.this.finish();
            }
        }

        @Override
        public void onPreExecute() {
            if (photoPaths.size() > 1) {  //不是只有一个“添加图片”才会显示正在上传
                progressDialog.setTitle("正在上传照片...");
            }
            super.onPreExecute();
        }
    }

    /**
     * 根据传入的图片路径返回本地文件，优先使用压缩后保存的文件
     */
    public final File resolveImageFile(String imagePath) {
        File file;
        file = saveCompressedImage(imagePath.replace("file://", ""));
        //如果压缩保存失败，那么就用源文件file
        if (file == null) {
            file = new File(imagePath.replace("file://", ""));
        }
        Logcat.I(file.getAbsolutePath());
        return file;
    }

    /**
     * 设置输入框提示文字
     */
    public final void setHintText() {
        // Makes the location row visible as well as choosing the hint text.
        positionLayout.setVisibility(View.VISIBLE);
        if (hint != null && !hint.isEmpty()) {
            contentEditText.setHint(hint);
        } else {
            contentEditText.setHint(getResources().getString(R.string.publish_tousu_content));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, not only the first; a user who is not logged in is sent to
        // login and this screen closes, which also logs the exit event in finish.
        if(!SharedPreferencesTools.isLogin()){
            MyToast.show("您还未登录,请先登录");
            SPIInstance.getLoginService().gotoLogin(this);
            finish();
        }
    }

}
