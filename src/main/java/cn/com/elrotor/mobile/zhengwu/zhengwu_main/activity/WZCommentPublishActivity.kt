/*
 * Runs a screen where the user writes a comment, attaches up to nine photos from the gallery or
 * camera, can pick a location, and posts it all. The list photoPaths drives the photo grid: it
 * holds chosen paths plus one trailing empty string that acts as the "+" add cell while fewer than
 * nine photos are present. Publishing trims the text, uploads the photos, then sends the uploaded
 * URLs with wzId and stored location data through ZhengWuApi.publishComment on an IO coroutine.
 * Cancel and back both go through confirmDiscard. initGalleryConfig must run before GalleryFinal
 * opens, since it builds functionConfig from the current photo count.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.qiniuupload.MultiFileUploadWithPopupView
import cn.com.elrotor.composebase.qiniuupload.UploadCallback
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.ILocationService
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.base.widget.MyGridView
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.base.widget.commondialog.CommonDialog
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager
import cn.com.elrotor.mobile.common.views.photo.GlideImageLoader
import cn.com.elrotor.mobile.common.views.photo.GlidePauseOnScrollListener
import cn.com.elrotor.mobile.common.commonview.comment.adapter.GridAdapter
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import cn.com.elrotor.mobile.zhengwu.R
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApi
import cn.finalteam.galleryfinal.CoreConfig
import cn.finalteam.galleryfinal.FunctionConfig
import cn.finalteam.galleryfinal.GalleryFinal
import cn.finalteam.galleryfinal.ThemeConfig
import cn.finalteam.galleryfinal.model.PhotoInfo

import com.lxj.xpopup.interfaces.OnSelectListener

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class WZCommentPublishActivity : BaseSlideBackActivity(), View.OnClickListener {
    /**
     * Request codes handed to GalleryFinal; resultCallback receives them back but does not branch
     * on them.
     */
    private val REQUEST_CAMERA = 1000
    private val REQUEST_GALLERY = 1001

    private var cancelView: ImageView? = null
    private var publishOkView: TextView? = null
    private var positionLayout: LinearLayout? = null

    private var contentEdit: EditText? = null

    private var locationNameView: TextView? = null
    private var locationAddressView: TextView? = null
    private var locationFlipper: ViewFlipper? = null

    /**
     * Trimmed text set by beginUpload and read later inside the upload success callback, so it
     * must be assigned before the upload starts.
     */
    private var content = EMPTY_STRING

    private var photoGridView: MyGridView? = null
    /**
     * Photo paths followed by an empty "+" entry while the count is below MAX_PHOTO_COUNT; at nine
     * real photos there is no "+" entry.
     */
    private var photoPaths: ArrayList<String>? = null
    private var gridAdapter: GridAdapter? = null
    /**
     * Set by openCamera and read only in the REQUEST_TAKE_PHOTO branch of onActivityResult.
     */
    private var photoFilePath: String? = null
    /**
     * Replaced with an empty list on every initGalleryConfig call, so the picker never opens with
     * photos preselected.
     */
    private var selectedPhotos: List<PhotoInfo>? = null
    var themeConfig: ThemeConfig? = null
    var functionConfig: FunctionConfig? = null
    /**
     * Comes from the "wz_id" extra and is sent as the "id" parameter; null is sent as an empty
     * string.
     */
    private var wzId: String? = null
    private var hintText: String? = null
    private var popupWindow: PopupWindow? = null

    /*******************************
     * 事件监听
     */
    private val bottomMenuListener: OnSelectListener = OnSelectListener { position, _ ->
        when (position) {
            // Position 0 and 1 follow the label order passed to showBottomMenuDialog, so
            // reordering those labels requires changing this mapping too.
            0 -> openGallery()
            1 -> openCamera()
        }
    }


    /**
     * A click on the last cell whose path is empty is the "+" cell and starts adding photos; a
     * click on any other cell offers deletion of that photo.
     */
    private val gridViewOnItemClickListener = AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
        if (photoPaths!!.size - 1 == position && TextUtils.isEmpty(photoPaths!![position])) {
            //添加新图片
            DeclarationPermissionManager.checkAndRequest(
                mContext, "wz_photo", DeclarationPermissionManager.toArrayList(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                object : DeclarationPermissionManager.PermissionClickCallBack() {
                    override fun onGranted() {
                        // Shown only after both camera and storage permissions are granted; the
                        // menu choice lands in bottomMenuListener.
                        CommonDialog.showBottomMenuDialog(mContext, arrayOf("选择照片", "拍照"),bottomMenuListener)
                    }
                })
            return@OnItemClickListener
        }
        val builder = AlertDialog.Builder(mContext)
        builder.setItems(arrayOf<CharSequence>("删除")) { _, which ->
            when (which) {
                // When nine real photos fill the list, an empty "+" entry is appended before
                // removing, so the add cell reappears. Example: nine paths plus "" gives ten,
                // removing one leaves eight paths plus "". Position stays valid because the append
                // happens at the end.
                0 -> {
                    //如果总数量是9，最后一张不是“+”,则添加一张”+“
                    if (photoPaths!!.size == MAX_PHOTO_COUNT && !TextUtils.isEmpty(photoPaths!![8])) {
                        photoPaths!!.add("")
                    }
                    photoPaths!!.removeAt(position)
                    gridAdapter!!.setData(photoPaths)
                }
            }
        }
        builder.create().show()
    }

    /**
     * setContentView must run before initViews looks up views, and initViews must run before
     * initGalleryConfig because the latter dereferences photoPaths, which initViews creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //软键盘弹出时平移窗口
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setContentView(R.layout.publish_layout_activity)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
            this, true, false,
            findViewById(R.id.activity_publish_ll)
        )
        // Both extras are read before initViews because showHint, called from initViews, uses
        // hintText.
        wzId = intent.getStringExtra("wz_id")
        hintText = intent.getStringExtra("hint")

        initViews()

        initGalleryConfig()

    }

    /**
     * The back key is always consumed here, so leaving by back always passes through the discard
     * check.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmDiscard()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Logs the back event on every exit, including the discard dialog's confirm and a successful
     * publish.
     */
    override fun finish() {
        Monitor.getInstance().onEvent("personal_center_disclose_back")
        super.finish()
    }
    /**
     * The layout's own hint stays in place when no hint extra was given.
     */
    private fun showHint() {
        positionLayout!!.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(hintText)) {
            contentEdit!!.hint = hintText
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

    }

    private fun initViews() {
        cancelView = findViewById<View>(R.id.publish_cancel) as ImageView
        publishOkView = findViewById<View>(R.id.publish_ok) as TextView

        locationFlipper = findViewById<View>(R.id.location_vf) as ViewFlipper
        locationNameView = findViewById<View>(R.id.location_name) as TextView
        locationAddressView = findViewById<View>(R.id.location_address) as TextView

        cancelView!!.setOnClickListener(this)
        publishOkView!!.setOnClickListener(this)
        locationFlipper!!.setOnClickListener(this)
        positionLayout = findViewById<View>(R.id.publish_position_layout) as LinearLayout
        photoGridView = findViewById<View>(R.id.publish_gridview) as MyGridView
        contentEdit = findViewById<View>(R.id.publish_content_et) as EditText

        contentEdit!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Enables publishing for any non-empty text, whitespace included; beginUpload trims
            // again and rejects blank content.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                publishOkView!!.isEnabled = s.isNotEmpty()
                updatePublishButtonColor(publishOkView)
            }

            override fun afterTextChanged(s: Editable) {}
        })
        showHint()
        // The list starts with just the empty "+" entry, so the grid first shows only the add
        // cell.
        photoPaths = ArrayList()
        gridAdapter = GridAdapter(this, photoPaths)
        photoPaths!!.add("")
        // Spacing spreads leftover width evenly between columns. Example at density 1 on a 360px
        // screen: width 360-40=320, item 70, number 4, padding (320-280)/3=13.
        val width = Tools.get_screenWidth(this) - Tools.dip2px(this, (15 + 15 + 10).toFloat())
        val gridViewItemWidth = Tools.dip2px(this, 70f)
        val number = width / gridViewItemWidth
        val padding = (width - gridViewItemWidth * number) / (number - 1)
        photoGridView!!.horizontalSpacing = padding
        photoGridView!!.verticalSpacing = padding
        photoGridView!!.adapter = gridAdapter
        photoGridView!!.onItemClickListener = gridViewOnItemClickListener
        // Set explicitly because the TextWatcher fires only on later edits.
        publishOkView!!.isEnabled = contentEdit!!.text.isNotEmpty()
        updatePublishButtonColor(publishOkView)
    }

    private fun updatePublishButtonColor(tv: TextView?) {
        // Red when enabled, gray when disabled; called after every change of isEnabled.
        tv!!.setTextColor(if (tv.isEnabled) resources.getColor(R.color.red) else resources.getColor(R.color.gray))
    }

    /**
     * 提交投诉
     */
    private fun beginUpload() {
        // The loop strips leading, then trailing, characters at or below ' '. st1 switches from
        // the front scan to the back scan. Example: "  ab " gives st=2, end=3, content "ab". Empty
        // or all-blank text ends with st=end+1 and yields "".
        val temp = contentEdit!!.text.toString()
        var st1 = 0
        var end = temp.length - 1
        var st = 0
        while (st <= end) {
            val point = if (st1 == 0) st else end
            val isSpaceChar = temp[point] <= ' '
            if (st1 == 0) {
                if (!isSpaceChar) st1 = 1 else st++
            } else {
                if (!isSpaceChar) break
                end--
            }
        }
        content = temp.subSequence(st, end + 1).toString()
        if (TextUtils.isEmpty(content)) {
            MyToast.show(mContext, "请填写投诉内容！")
            return
        }

        // The whole photoPaths list is passed as is, including a trailing "+" entry when present.
        MultiFileUploadWithPopupView.upload(this, photoPaths!!.toList(), null, null,"wenzheng_comment", object :UploadCallback{

            override fun onSuccess(uploadedImageUrlList: List<String>, uploadedVideoUrlList: List<String>, uploadedAudioUrlList: List<String>) {
                // The request is built only after the upload succeeds, from the uploaded image
                // URLs rather than local paths.
                var supportParams = ApixhncloudApi.getCommonParams()
                supportParams["id"] = wzId ?: ""
                supportParams["content"] = content
                // Coordinates and address come from SharedPreferencesTools, not from the location
                // shown after the picker returns.
                val loc = SharedPreferencesTools.getLocation(mContext)
                supportParams["yindex"] = loc[0]
                supportParams["xindex"] = loc[1]
                supportParams["location"] = SharedPreferencesTools.getLocationAddress()[3]
                supportParams["pics_json"] = GsonUtils.toJsonString(uploadedImageUrlList)
                // The request runs on IO. The server message is toasted on Main with the
                // application context, and the screen closes only when statecode is 1. A null
                // result does nothing, leaving the screen open.
                GlobalScope.launch(Dispatchers.IO) {
                    val result = ZhengWuApi.publishComment(supportParams)
                    result?.run {
                        GlobalScope.launch(Dispatchers.Main) {
                            Toast.makeText(BaseApplication.INSTANCE, this@run.message, Toast.LENGTH_LONG).show()
                        }
                        if (this@run.statecode == 1) finish()
                    }
                }
            }

            // On upload failure the message is shown and the screen stays open, keeping the draft.
            override fun onFailure(message: String?) {
                MyToast.show(message)
            }
        })
    }

    /**
     * 放弃本次修改
     */
    private fun confirmDiscard() {
        // Uses the same trim as beginUpload to decide whether the draft is empty.
        val temp = contentEdit!!.text.toString()
        var st1 = 0
        var end = temp.length - 1
        var st = 0
        while (st <= end) {
            val point = if (st1 == 0) st else end
            val isSpaceChar = temp[point] <= ' '
            if (st1 == 0) {
                if (!isSpaceChar) st1 = 1 else st++
            } else {
                if (!isSpaceChar) break
                end--
            }
        }
        if (TextUtils.isEmpty(temp.subSequence(st, end + 1).toString())) {
            //内容是空的，可以直接取消
            if (photoPaths == null) {
                finish()
                return
            } else {
                // Size at most one means only the "+" entry (or nothing) is present, so there are
                // no photos to lose.
                if (photoPaths!!.size <= 1) {
                    finish()
                    return
                }
            }
        }
        // Any non-blank text or at least one photo asks for confirmation, and the confirm action
        // finishes the activity.
        CommonDialog.showConfirmDialog(mContext, "所编辑的内容将丢失，\n确定取消吗？", "取消", "确定"
        ) { finish() }
    }

    //处理图片
    private fun initGalleryConfig() {
        // Called at startup and again before each gallery opening, so the selection limit tracks
        // the current photo count.
        themeConfig = ThemeConfig.DEFAULT
        selectedPhotos = ArrayList()
        val functionConfigBuilder = FunctionConfig.Builder()
        // 设置imageLoader
        val imageloader = GlideImageLoader()
        // 设置PauseOnScrollListener
        val pauseOnScrollListener =
            GlidePauseOnScrollListener(false, true)
        // photoPaths.size counts the "+" entry, hence the +1. Example: three photos give size 4,
        // so 9-4+1=6 more may be picked.
        if (photoPaths!!.size <= MAX_PHOTO_COUNT && photoPaths!!.size > 0) {
            functionConfigBuilder.setMutiSelectMaxSize(MAX_PHOTO_COUNT - photoPaths!!.size + 1)
        } else {
            functionConfigBuilder.setMutiSelectMaxSize(MAX_PHOTO_COUNT)
        }
        functionConfigBuilder.setEnableEdit(true)
        functionConfigBuilder.setEnableCamera(true)
        functionConfigBuilder.setEnableCrop(false)
        functionConfigBuilder.setEnablePreview(true)
        functionConfigBuilder.setSelected(selectedPhotos)

        // 配置功能
        functionConfig = functionConfigBuilder.build()
        val coreConfigBuilder = CoreConfig.Builder(
            mContext.applicationContext, imageloader, themeConfig
        )
        coreConfigBuilder.setFunctionConfig(functionConfig)
        coreConfigBuilder.setPauseOnScrollListener(pauseOnScrollListener)
        coreConfigBuilder.setNoAnimcation(false)
        val coreConfig = coreConfigBuilder.build()
        // 初始化
        GalleryFinal.init(coreConfig)
    }

    /**
     * Handles results from both gallery and camera. Paths are collected and empty ones dropped,
     * and a notice follows when any were dropped.
     */
    private val resultCallback =
        object : GalleryFinal.OnHanlderResultCallback {
            override fun onHanlderSuccess(requestCode: Int, resultList: List<PhotoInfo>) {
                val listResult: MutableList<String> = ArrayList()
                for (photoInfo in resultList) {
                    listResult.add(photoInfo.photoPath)
                }
                // 删除为空的图片数据
                var deleteStatus = false
                val iterator = listResult.iterator()
                while (iterator.hasNext()) {
                    if (TextUtils.isEmpty(iterator.next())) {
                        iterator.remove()
                        deleteStatus = true
                    }
                }
                if (listResult.size > 0) {
                    // photoPaths.size-1 discounts the "+" entry. Example: four photos plus "+" and
                    // six picked gives 6+4=10, over nine, so the whole selection is rejected.
                    if (listResult.size + (photoPaths!!.size - 1) > MAX_PHOTO_COUNT) {
                        //如果加起来多于9张,提示只能选择9张
                        MyToast.show(mContext, "最多选9张照片，请重新选择")
                    } else { //否则加入图片列表
                        //移出故事图片中的"+"号
                        photoPaths!!.removeAt(photoPaths!!.size - 1)
                        // The "+" entry is removed first so new paths go before it, then re-added
                        // only if the total stays below nine.
                        photoPaths!!.addAll(listResult)
                        // 添加"+"到图片列表
                        if (photoPaths!!.size < MAX_PHOTO_COUNT) {
                            photoPaths!!.add("")
                        }
                        gridAdapter!!.setData(photoPaths)
                        if (deleteStatus) {
                            MyToast.show(mContext, "您选择的部分照片无法获取")
                        }
                    }
                } else {
                    if (deleteStatus) {
                        MyToast.show(mContext, "您选择的照片无法获取")
                    }
                }
            }

            // Shows the library's error text and leaves the photo list unchanged.
            override fun onHanlderFailure(requestCode: Int, errorMsg: String) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show()
            }
        }

    // 打开相册
    private fun openGallery() {
        // Rebuilds the config so the maximum selectable count matches the current list.
        initGalleryConfig()
        GalleryFinal.openGalleryMuti(REQUEST_GALLERY, functionConfig, resultCallback)
    }

    //拍照
    private fun getTakePhotoDir(): String {
        // The directory is created on demand. The returned path loses a leading "/mnt", for
        // example "/mnt/sdcard/..." becomes "/sdcard/...", while the directory is created under
        // the unstripped path.
        val path = getExternalStorageRoot() + "/" + TAKE_PHOTO_PATH
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return if (path.substring(0, 4) == "/mnt") {
            path.replace("/mnt", "")
        } else path
    }

    private fun createCameraFile(): File {
        // Builds a timestamped path only; no file is created here.
        val imageFileName = "wxhn_bl_" + System.currentTimeMillis() + ".jpg"
        return File(getTakePhotoDir(), imageFileName)
    }

    //拍照
    private fun openCamera() {
        // The path is recorded, but the photo taken through GalleryFinal is delivered to
        // resultCallback.
        val opencamera = createCameraFile()
        photoFilePath = opencamera.path
        GalleryFinal.openCamera(REQUEST_CAMERA, functionConfig, resultCallback)
    }

    /**
     * Only RESULT_OK results are handled, and only the take-photo and location codes; anything
     * else is ignored.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            // Replaces the trailing "+" entry with photoFilePath, then appends "+" again while
            // below nine photos.
            REQUEST_TAKE_PHOTO -> {
                //移出故事图片中的"+"号
                photoPaths!!.removeAt(photoPaths!!.size - 1)
                photoPaths!!.add(photoFilePath!!)
                // 添加"+"到图片列表
                if (photoPaths!!.size < MAX_PHOTO_COUNT) {
                    photoPaths!!.add("")
                }
                gridAdapter!!.setData(photoPaths)
            }

            // With an address, both name and address lines are shown; without one, the address
            // line is hidden. Either way the flipper moves to child 1 to show the chosen place.
            REQUEST_LOCATION -> {
                if (!TextUtils.isEmpty(data!!.getStringExtra("address"))) {
                    locationAddressView!!.visibility = View.VISIBLE
                    locationNameView!!.text = data.getStringExtra("name")
                    locationAddressView!!.text = data.getStringExtra("address")
                    locationFlipper!!.displayedChild = 1
                } else {
                    locationNameView!!.text = data.getStringExtra("name")
                    locationAddressView!!.visibility = View.GONE
                    locationFlipper!!.displayedChild = 1
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.publish_cancel -> confirmDiscard()
            R.id.publish_type -> {
            }
            R.id.publish_ok -> beginUpload()
            R.id.location_vf -> {
                // After coarse location permission is granted, the location picker is launched
                // with REQUEST_LOCATION so its answer reaches onActivityResult.
                DeclarationPermissionManager.checkAndRequest(
                    this, "choice_location",
                    DeclarationPermissionManager.toArrayList(
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    object : DeclarationPermissionManager.PermissionClickCallBack() {
                        override fun onGranted() {
                            VocServiceLoader.load(ILocationService::class.java).startBaiduLocationActivity(this@WZCommentPublishActivity, REQUEST_LOCATION)
                        }
                    })
            }
        }
    }

    // 获取外部存储的根目录
    fun getExternalStorageRoot(): String {
        // Returns an empty string when external storage is not mounted or the directory is null.
        var path: String? = null
        val isExternalStorageAvailable =
            Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        path = if (isExternalStorageAvailable) {
            Environment.getExternalStorageDirectory()?.toString()
        } else null
        return path ?: EMPTY_STRING
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * MAX_PHOTO_COUNT caps real photos at nine. REQUEST_TAKE_PHOTO and REQUEST_LOCATION are the
     * codes onActivityResult handles.
     */
    companion object {
        const val REQUEST_PICK_PHOTO = 10089
        const val REQUEST_TAKE_PHOTO = 10086
        const val EMPTY_STRING = ""
        const val TAKE_PHOTO_PATH = "/xhn/takephoto"
        const val REQUEST_LOCATION = 10099
        const val MAX_PHOTO_COUNT = 9
    }
}
