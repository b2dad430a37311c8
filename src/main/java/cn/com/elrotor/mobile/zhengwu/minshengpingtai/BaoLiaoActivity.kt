/*
 * Collects a citizen complaint: title, content, type, handling department, optional location, up
 * to nine photos, and the submitter's name and phone unless anonymous. onCreate loads the stored
 * user profile, reads any preset department and type from the intent, then wires the views and the
 * photo grid. The department, type and location pickers report back through onActivityResult into
 * the fields that submit later sends. Photos live in imagePaths, which the grid adapter shares and
 * which ends with an empty placeholder tile while fewer than nine are chosen. submit validates the
 * form, uploads the photos, then posts the complaint on an IO coroutine with the returned image
 * URLs.
 */
package cn.com.elrotor.mobile.zhengwu.minshengpingtai

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Toast

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.qiniuupload.MultiFileUploadWithPopupView
import cn.com.elrotor.composebase.qiniuupload.UploadCallback
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.autoservice.ILocationService
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.base.widget.commondialog.CommonDialog
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.views.photo.GlideImageLoader
import cn.com.elrotor.mobile.common.views.photo.GlidePauseOnScrollListener
import cn.com.elrotor.mobile.common.commonview.comment.adapter.GridAdapter
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import cn.com.elrotor.mobile.zhengwu.R
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApi
import cn.com.elrotor.mobile.zhengwu.databinding.ActivityBaoLiaoBinding
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity.GovDeptActivity
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.activity.SelectTypeActivity
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.DeptListPackage
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengTypePackage
import cn.finalteam.galleryfinal.CoreConfig
import cn.finalteam.galleryfinal.FunctionConfig
import cn.finalteam.galleryfinal.GalleryFinal
import cn.finalteam.galleryfinal.ThemeConfig
import cn.finalteam.galleryfinal.model.PhotoInfo

import com.lxj.xpopup.interfaces.OnSelectListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.jetbrains.anko.startActivityForResult

/**
 * 爆料界面
 * 1.根据已有 org_name org_id 锁死, 未选择的 所有爆料都可进行选择部门
 * 2.有type_ids type_id type_name 选择type_name 并锁死
 */
class BaoLiaoActivity : BaseSlideBackActivity(), View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Request codes tag each picker flow; onActivityResult branches on the department, type and
     * location codes.
     */
    companion object {
        const val EMPTY_TEXT = ""
        /**
         * 图片最大允许选取的数量
         */
        const val MAX_PHOTO_COUNT = 9

        /**
         *  相册请求码
         */
        const val REQUEST_CODE_GALLERY = 1000
        /**
         *  相机请求码
         */
        const val REQUEST_CODE_CAMERA = 1001

        /**
         * 选择部门的请求码
         */
        const val REQUEST_CODE_DEPT = 1002
        /**
         * 选择类型的请求码
         */
        const val REQUEST_CODE_TYPE = 1003

        /**
         * Passed to the location service's picker activity; the matching branch in
         * onActivityResult fills the address and coordinates.
         */
        const val REQUEST_CODE_LOCATION = 11111
    }

    //是否匿名  0 表示 不匿名 1匿名
    private var anonymousFlag = 0

    /**
     * Built by initGalleryConfig; openGallery and openCamera hand it to GalleryFinal, so
     * initGalleryConfig must have run first, which initViews ensures.
     */
    private lateinit var functionConfig: FunctionConfig

    /**
     * Assigned in onCreate before readIntentExtras and initViews, which both write to its views.
     */
    private lateinit var viewBinding: ActivityBaoLiaoBinding

    //appid
    private var appId = EMPTY_TEXT

    //受理机构ID
    private var govId = EMPTY_TEXT

    //投诉类型
    private var typeId = EMPTY_TEXT

    //受理机构IDs
    private var govIds = EMPTY_TEXT

    //投诉类型IDs
    private var typeIds = EMPTY_TEXT

    //受理机构
    private var orgName = EMPTY_TEXT
    //投诉类别
    private var typeName = EMPTY_TEXT
    //提交人手机
    private var submitterPhone = EMPTY_TEXT

    //提交人姓名
    private var submitterName = EMPTY_TEXT
    //地址
    private var address = EMPTY_TEXT

    /**
     * Longitude and latitude strings from the location picker; they stay empty, and are sent
     * empty, when no location was picked.
     */
    private var locationLon = EMPTY_TEXT

    private var locationLat = EMPTY_TEXT
    //投诉标题
    private var title = EMPTY_TEXT
    //投诉内容
    private var content = EMPTY_TEXT

    private var description = EMPTY_TEXT

    //选中的图片信息
    private var selectedPhotos = arrayListOf<PhotoInfo>()
    // 选中图片的路径
    private var imagePaths: ArrayList<String> = arrayListOf<String>()

    private val themeConfig: ThemeConfig by lazy { ThemeConfig.DEFAULT }
    /**
     * Holds the same list object as imagePaths, so changes to imagePaths are what the grid shows
     * once setData is called. It is created lazily on first use in setupPhotoGrid.
     */
    private val gridAdapter by lazy { GridAdapter(mContext as Activity, imagePaths) }

    /**
     * Maps the bottom-menu index to an action: index 0 runs openCamera and index 1 runs
     * openGallery; any other index does nothing.
     */
    private val bottomMenuListener =
            OnSelectListener { position, text ->
                when (position) {
                    0 -> {
                        openCamera()
                    }
                    1 -> {
                        openGallery()
                    }
                }
            }


    /**
     * Receives GalleryFinal results for both request codes alike and merges the picked paths into
     * imagePaths, keeping the placeholder tile last.
     */
    private val photoResultCallback = object : GalleryFinal.OnHanlderResultCallback {
        override fun onHanlderSuccess(reqeustCode: Int, resultList: List<PhotoInfo>?) {
            // A null list changes nothing and shows no message.
            if (resultList != null) {
                val imgPathList: MutableList<String> = mutableListOf()
                for (photo in resultList) {
                    imgPathList.add(photo.photoPath)
                }
                // Empty paths are dropped so they cannot be taken for the placeholder tile; the
                // flag only chooses which warning to show.
                var hasEmpty: Boolean = false  //标识是否选取到了空路径
                val pathIterator = imgPathList.iterator()
                while (pathIterator.hasNext()) {
                    if (TextUtils.isEmpty(pathIterator.next())) {
                        pathIterator.remove()
                        hasEmpty = true
                    }
                }

                if (imgPathList.size > 0) {
                    // imagePaths still holds the placeholder, hence the minus one. Example: 3
                    // photos plus the placeholder (size 4) with 6 picked gives 6 + 4 - 1 = 9,
                    // which is allowed; 7 picked gives 10, which is rejected and the whole pick is
                    // discarded.
                    if (imgPathList.size + imagePaths.size - 1 > MAX_PHOTO_COUNT) {
                        MyToast.show(mContext, "最多选9张照片，请重新选择")
                    } else {
                        //移除加号
                        imagePaths.removeAt(imagePaths.size - 1)
                        // The element removed just before is taken to be the placeholder; the new
                        // paths go after the existing photos.
                        imgPathList.let { currentPaths ->
                            imagePaths.addAll(currentPaths)
                        }
                        // The placeholder returns only below nine photos, so a full grid has no
                        // add tile. Continuing the example, 3 + 6 = 9 photos leaves no
                        // placeholder.
                        if (imagePaths.size < MAX_PHOTO_COUNT) {
                            imagePaths.add(EMPTY_TEXT)
                        }
                        gridAdapter.setData(imagePaths)
                        // Only a lone placeholder counts as an empty grid, and only then is the
                        // photo hint shown.
                        if (imagePaths.size == 1 && imagePaths[0] == EMPTY_TEXT) {
                            viewBinding.photoTip.visibility = View.VISIBLE
                        } else {
                            viewBinding.photoTip.visibility = View.GONE
                        }
                        if (hasEmpty) {
                            MyToast.show(mContext, "您选择的部分照片无法获取")
                        }
                    }
                } else {
                    // Nothing usable was picked, so imagePaths is left untouched.
                    if (hasEmpty) {
                        MyToast.show(mContext, "您选择的照片无法获取")
                    }
                }
            }
        }

        override fun onHanlderFailure(requestCode: Int, errorMsg: String) {
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Rebuilds and re-registers the GalleryFinal config on each call. It clears selectedPhotos
     * first, so the picker starts with nothing preselected.
     */
    private fun initGalleryConfig() {
        selectedPhotos.clear()
        val loader = GlideImageLoader()
        val listener = GlidePauseOnScrollListener(false, true)
        val functionConfigBuilder = FunctionConfig.Builder()

        with(functionConfigBuilder) {
            with(imagePaths) {
                // The limit is the number of free slots, 9 - size + 1, with the placeholder
                // counted in size. Example: 2 photos plus the placeholder (size 3) allows 7 more.
                // Size 0, as on the first call from initViews before the placeholder exists, falls
                // to the else branch and allows 9.
                if (1 <= size && size < 10) {
                    setMutiSelectMaxSize(MAX_PHOTO_COUNT - imagePaths.size + 1)
                } else
                    setMutiSelectMaxSize(MAX_PHOTO_COUNT)
            }
            setEnableEdit(true)
            setEnableCamera(true)
            setEnableCrop(true)
            setEnablePreview(true)
            setSelected(selectedPhotos)
        }
        functionConfig = functionConfigBuilder.build()
        val coreConfigBuilder = CoreConfig.Builder(mContext, loader, themeConfig)
        coreConfigBuilder.setFunctionConfig(functionConfig)
        coreConfigBuilder.setPauseOnScrollListener(listener)
        coreConfigBuilder.setNoAnimcation(false)
        val coreConfig = coreConfigBuilder.build()
        GalleryFinal.init(coreConfig) // 初始化

    }

    /**
     * Sizes the grid spacing to the screen and seeds imagePaths with the first placeholder tile
     * before attaching the adapter.
     */
    private fun setupPhotoGrid() {
        val photoWidth = Tools.get_screenWidth(mContext as Activity) - Tools.dip2px(mContext, 40f)
        val columnWidth = resources.getDimension(R.dimen.x60).toInt()
        // Fixed-width columns fit into the screen width minus 40dp, and the gaps share the
        // leftover. Example: 1000px wide with 180px columns gives 5 columns, 100px left over and a
        // spacing of 100 / 4 = 25.
        val columnCount = photoWidth / columnWidth
        val spacing = (photoWidth - columnCount * columnWidth) / (columnCount - 1)

        with(viewBinding) {
            gvPhotos.horizontalSpacing = spacing
            gvPhotos.verticalSpacing = spacing
            // This placeholder is the add tile that onItemClick and the gallery callback expect as
            // the last entry.
            imagePaths.add(EMPTY_TEXT)
            gvPhotos.adapter = gridAdapter
            // Clicks reach onItemClick, which tells the add tile apart from a photo.
            gvPhotos.onItemClickListener = this@BaoLiaoActivity
        }
    }

    /**
     * Wires the click listeners and fills in name and phone. Submit stays disabled until the
     * agreement box is checked. Then the gallery config and the grid are set up, in that order.
     */
    private fun initViews() {
        with(viewBinding) {
            llDeptSelect.setOnClickListener(this@BaoLiaoActivity)
            llTypeSelect.setOnClickListener(this@BaoLiaoActivity)
            tvAgreement.setOnClickListener(this@BaoLiaoActivity)
            btnSubmit.setOnClickListener(this@BaoLiaoActivity)
            locationVf.setOnClickListener(this@BaoLiaoActivity)

            // Filled from the stored profile, then overwritten below by submitterName and
            // submitterPhone, which loadUserInfo read from the same keys.
            etName.text = SharedPreferencesTools.getUserInfo("nickname")
            etPhone.text = SharedPreferencesTools.getUserInfo("mobile")
            // Submit is enabled only while the agreement box is checked.
            cbAgreement.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    btnSubmit.isEnabled = true
                    btnSubmit.setBackgroundResource(R.drawable.wenzheng_button_selector_bg)
                } else {
                    btnSubmit.isEnabled = false
                    btnSubmit.setBackgroundResource(R.drawable.wenzheng_button_bg_false)
                }
            }
            // The first radio child means anonymous (flag 1) and the second means named (flag 0);
            // submit requires name and phone only when the flag is 0.
            rgAnonymous.setOnCheckedChangeListener { group, checkedId ->
                if (checkedId == group.getChildAt(0).id) {
                    anonymousFlag = 1

                } else if (checkedId == group.getChildAt(1).id) {
                    anonymousFlag = 0
                }
            }

            with(viewBinding) {
                // Starts disabled; only a checkbox change enables it.
                btnSubmit.isEnabled = false
                btnSubmit.setBackgroundResource(R.drawable.wenzheng_button_bg_false)
                etPhone.text = submitterPhone
                etName.text = submitterName
                tvArea.text = resources.getString(R.string.areaName)

            }
            // initGalleryConfig runs before setupPhotoGrid adds the placeholder, so this first
            // config allows the full nine.
            initGalleryConfig()
            setupPhotoGrid()
        }
    }

    /**
     * Copies the form into the fields, then checks them in order. Only the first failing rule
     * shows a toast, and nothing is uploaded.
     */
    private fun submit() {
        title = viewBinding.etTitle.text.toString()
        content = viewBinding.etContent.text.toString()
        submitterName = viewBinding.etName.text.toString()
        submitterPhone = viewBinding.etPhone.text.toString()
        when {
            // Example: a 4-character title stops here even when every other field is filled.
            TextUtils.isEmpty(title) || title.length < 5 -> Toast.makeText(mContext, "请填写5个字以上的标题", Toast.LENGTH_SHORT).show()

            TextUtils.isEmpty(content) || content.length < 20 -> Toast.makeText(mContext, "请填写20个字以上的投诉内容", Toast.LENGTH_SHORT).show()

            // A typeId of "0" counts as no type chosen, as does an empty one.
            TextUtils.isEmpty(typeId) || typeId == "0" -> Toast.makeText(mContext, "请选择投诉类型", Toast.LENGTH_SHORT).show()

            anonymousFlag == 0 && TextUtils.isEmpty(submitterName) -> Toast.makeText(mContext, "请填写姓名", Toast.LENGTH_SHORT).show()

            // Only the length is checked: fewer than 11 characters fails.
            anonymousFlag == 0 && (TextUtils.isEmpty(submitterPhone) || submitterPhone.length < 11) -> Toast.makeText(mContext, "请填写正确的手机号码", Toast.LENGTH_SHORT).show()
            else -> {

                //上传图片
                MultiFileUploadWithPopupView.upload(
                        mContext = this@BaoLiaoActivity,
                        imagePathList = imagePaths,
                        voicePathList = null,
                        videoPathList = null,
                        uploadChannel = "wenzheng",
                        fileUploadCallback = object : UploadCallback {
                            // Runs after the photos are uploaded; the returned image URLs go into
                            // pics_json alongside the form fields.
                            override fun onSuccess(
                                    uploadedImageUrlList: List<String>,
                                    uploadedVideoUrlList: List<String>,
                                    uploadedAudioUrlList: List<String>
                            ) {
                                // Starts from the shared request parameters and adds the complaint
                                // fields; govId and typeId may come from the intent or from the
                                // pickers.
                                val commonParams = ApixhncloudApi.getCommonParams()
                                commonParams["uid"] = SharedPreferencesTools.getUserInfo("uid")
                                commonParams["gov_id"] = govId //受理机构
                                commonParams["type_id"] = typeId//投诉类型
                                commonParams["submitter_name"] = submitterName//姓名
                                commonParams["submitter_phone"] = submitterPhone//手机
                                commonParams["title"] = title//标题
                                commonParams["device"] = "1"
                                commonParams["content"] = content//内容
                                commonParams["anonymous"] = anonymousFlag.toString()//是否匿名
                                commonParams["address"] = address//投诉地址
                                commonParams["location_lon"] = locationLon//投诉地址经度
                                commonParams["location_lat"] = locationLat//投诉地址纬度
                                // Example: two uploaded images give a JSON array string of their
                                // two URLs.
                                val picsJson = GsonUtils.toJsonString(uploadedImageUrlList)
                                commonParams["pics_json"] = picsJson//图片json
                                // The network call runs on the IO dispatcher. The toast is posted
                                // back to Main using the application context, since this coroutine
                                // is not tied to the activity.
                                GlobalScope.launch(Dispatchers.IO) {
                                    val bean = ZhengWuApi.submitComplaint(commonParams)
                                    bean?.let {
                                        GlobalScope.launch(Dispatchers.Main) {
                                            Toast.makeText(
                                                    BaseApplication.INSTANCE,
                                                    it.message,
                                                    Toast.LENGTH_LONG
                                            ).show()
                                        }
                                        // 如果添加成功,则关闭页面
                                        if (it.statecode == 1) {
                                            // Any other statecode keeps the form open, with the
                                            // server message shown.
                                            finish()
                                        }
                                    }
                                }
                            }

                            // An upload failure shows the message and keeps the form as it is.
                            override fun onFailure(message: String?) {
                                MyToast.show(message)
                            }

                        }
                )
                // Recorded as soon as validation passes and the upload has started, with the title
                // and type id.
                Monitor.getInstance().onEvent("gov_complaints_success",
                    Monitor.toEventParams(
                        Pair("complaints_title ", title),
                        Pair("complaints_type ", typeId)
                    ))
            }
        }
    }

    /**
     * 跳转至相册
     */
    private fun openGallery() {
        // Uses the functionConfig from the last initGalleryConfig call without rebuilding it.
        GalleryFinal.openCamera(REQUEST_CODE_GALLERY, functionConfig, photoResultCallback)
    }

    /**
     * 调用相机
     */
    private fun openCamera() {
        // Rebuilds the config first, so the selection limit matches the current number of photos.
        initGalleryConfig()
        GalleryFinal.openGalleryMuti(REQUEST_CODE_CAMERA, functionConfig, photoResultCallback)
    }

    /**
     * Applies picker results: the department sets govId, the type sets typeId, and the location
     * sets the address and coordinates. Results that are not RESULT_OK leave everything unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_DEPT && resultCode == Activity.RESULT_OK) {
            // The department picker returns its choice as a Serializable under "dept"; the type
            // picker uses "type".
            val deptBean = data?.getSerializableExtra("dept") as DeptListPackage.DataListBean
            with(viewBinding) {
                tvDept.text = deptBean.gov_name
                govId = deptBean.gov_id
            }
        } else if (requestCode == REQUEST_CODE_TYPE && resultCode == Activity.RESULT_OK) {
            val typeBean = data?.getSerializableExtra("type") as WenZhengTypePackage.DataListBean
            with(viewBinding) {
                tvType.text = typeBean.title
                typeId = typeBean.id
            }
        }
        // Checked separately from the department and type chain; a location result without
        // RESULT_OK is ignored.
        if (requestCode == REQUEST_CODE_LOCATION) {
            if (resultCode == Activity.RESULT_OK) {
                data!!.let {
                    // With an address, both the shown text and the sent address join name and
                    // address with a full-width comma; without one, only the name is used.
                    if (!TextUtils.isEmpty(it.getStringExtra("address"))) {
                        viewBinding.tvLocationAddress.visibility = View.VISIBLE
                        viewBinding.tvLocationName.text = it.getStringExtra("name")
                        viewBinding.tvLocationAddress.text = it.getStringExtra("address")
                        address = "${it.getStringExtra("name")}，${it.getStringExtra("address")}"
                    } else {
                        viewBinding.tvLocationName.text = it.getStringExtra("name")
                        viewBinding.tvLocationAddress.visibility = View.GONE
                        address = it.getStringExtra("name") ?: EMPTY_TEXT
                    }
                    // Missing coordinate extras become empty strings.
                    locationLon = it.getStringExtra("location_lon") ?: EMPTY_TEXT
                    locationLat = it.getStringExtra("location_lat") ?: EMPTY_TEXT

                    // Switches the flipper from the prompt to the picked-location view and hides
                    // the tip.
                    viewBinding.locationVf.displayedChild = 1
                    viewBinding.locationTip.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Routes clicks by view id; every click with a non-null view then also goes to
     * CommonTools.afterViewClick.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.common_left -> finish()

            R.id.btn_submit -> {
                // The keyboard is hidden before validation, so its toasts are not covered.
                hideKeyboard()
                submit()
            }
            R.id.ll_dept_select -> {
                //未传入 gov_ids 时进入全部部门列表,
                //否则只在 gov_ids 对应的部门中选择
                if (govIds.isEmpty()) {
                    startActivityForResult<GovDeptActivity>(
                            REQUEST_CODE_DEPT,
                            "isBaoLiao" to true
                    )
                } else {
                    startActivityForResult<GovDeptActivity>(
                            REQUEST_CODE_DEPT,
                            "isBaoLiao" to true,
                            "govIds" to govIds
                    )
                }
            }
            R.id.ll_type_select -> {
                // typeIds from the intent is always passed, even when it is empty.
                startActivityForResult<SelectTypeActivity>(
                        REQUEST_CODE_TYPE,
                        "type_ids" to typeIds)
            }
            // Opens the user agreement page for this app's appId in a web page through the SPI
            // service.
            R.id.tv_agreement -> {
                //加载用户协议的界面
                val url = "https://cloud.example/portal/WzPage/userNotice?appid=$appId"
                SPIInstance.umengService.openWebPage(BaseApplication.INSTANCE, url)

            }

            R.id.location_vf -> {
                // Asks for location permission first; the pick comes back under
                // REQUEST_CODE_LOCATION.
                requestLocation()
            }
        }

        v?.let { CommonTools.afterViewClick(it) }
    }

    /**
     * Asks for storage and camera permissions under the "baoliao_photo" key. Only when they are
     * granted does the two-item menu appear, and its index is handled by bottomMenuListener.
     */
    private fun showPhotoPicker() {
        DeclarationPermissionManager.checkAndRequest(
                mContext,
                "baoliao_photo",
                mutableListOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                )
                , object : DeclarationPermissionManager.PermissionClickCallBack() {
            override fun onGranted() {
                CommonDialog.showBottomMenuDialog(mContext, arrayOf("照片", "拍照"), bottomMenuListener)
            }
        })

    }

    /**
     * Order matters here. The binding must exist before readIntentExtras and initViews touch
     * views, and loadUserInfo must set appId before readIntentExtras can request the type list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityBaoLiaoBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
                this,
                true,
                false,
                findViewById(R.id.top_bar)
        )
        DeclarationPermissionManager.showUserInfoDialog(mContext, "baoliao")
        loadUserInfo()
        readIntentExtras()
        initViews()
        Monitor.getInstance().onEvent("gov_complaints_page")

    }

    /**
     * The last position holding the empty placeholder opens the photo picker; any other tile
     * offers a single delete action.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if ((imagePaths.size - 1) == position && TextUtils.isEmpty(imagePaths[position])) {
            showPhotoPicker()
        } else {
            val builder = AlertDialog.Builder(mContext)
            var actions = arrayOf("删除")
            builder.setItems(actions) { dialog, which ->
                if (which == 0) {
                    // A full grid of 9 photos has no placeholder, so one is appended before the
                    // removal. Example: deleting from 9 photos leaves 8 plus the add tile (size
                    // 9).
                    if (imagePaths.size == MAX_PHOTO_COUNT && !TextUtils.isEmpty(imagePaths[8])) {
                        imagePaths.add(EMPTY_TEXT)
                    }
                    imagePaths.removeAt(position)
                    gridAdapter.setData(imagePaths)
                    // Same empty-grid rule as in the gallery callback.
                    if (imagePaths.size == 1 && imagePaths[0] == EMPTY_TEXT) {
                        viewBinding.photoTip.visibility = View.VISIBLE
                    } else {
                        viewBinding.photoTip.visibility = View.GONE
                    }
                }

            }
            builder.create().show()
        }
    }

    /**
     * Requests coarse location. When it is granted, loads ILocationService through
     * VocServiceLoader and starts its location activity for a result.
     */
    private fun requestLocation() {
        DeclarationPermissionManager.checkAndRequest(
            this@BaoLiaoActivity,
            "choice_location",
            DeclarationPermissionManager.toArrayList(android.Manifest.permission.ACCESS_COARSE_LOCATION),
            object : DeclarationPermissionManager.PermissionClickCallBack() {
                override fun onGranted() {
                    val iLocationService = VocServiceLoader.load(ILocationService::class.java)
                    iLocationService.startBaiduLocationActivity(
                        mContext as Activity,
                        REQUEST_CODE_LOCATION
                    )
                }
            })
    }

    /**
     * 隐藏键盘
     */
    private fun hideKeyboard() {
        val inputMethodManager =
                mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With no field focused there is no keyboard to hide.
        currentFocus?.let {
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Reads appId and the stored nickname and mobile into fields, then sets the title bar, passing
     * this activity as its listener.
     */
    private fun loadUserInfo() {
        appId = resources.getString(R.string.appid)
        submitterName = SharedPreferencesTools.getUserInfo("nickname")
        submitterPhone = SharedPreferencesTools.getUserInfo("mobile")
        initCommonTitleBar(
                resources.getString(R.string.zhengwu_tousu),
                0,
                0,
                0,
                4,
                this@BaoLiaoActivity
        )
    }

    /**
     * 接收 传递进来的 已选 受理机构 id 与 name
     */
    private fun readIntentExtras() {
        // Missing extras become empty strings, which the later checks treat as nothing preset.
        orgName = intent.getStringExtra("org_name") ?: EMPTY_TEXT
        govId = intent.getStringExtra("org_id") ?: EMPTY_TEXT
        typeId = intent.getStringExtra("type_id") ?: EMPTY_TEXT
        typeName = intent.getStringExtra("type_name") ?: EMPTY_TEXT
        govIds = intent.getStringExtra("gov_ids") ?: EMPTY_TEXT
        typeIds = intent.getStringExtra("type_ids") ?: EMPTY_TEXT
        //显示orgName
        if (!TextUtils.isEmpty(orgName) && !TextUtils.isEmpty(govId)) {
            viewBinding.tvDept.text = orgName
            viewBinding.llDeptSelect.isEnabled = false
        }
        // A preset typeId locks the type row and fetches the type list to look up its name;
        // typeListObserver unlocks the row if the id is not found.
        if (!TextUtils.isEmpty(typeId)) {
            ZhengWuApi.getTypeList(appId, BaseObserver(null, typeListObserver))
            viewBinding.llTypeSelect.isEnabled = false
        }
    }

    /**
     * Handles the type list fetched for a preset typeId.
     */
    private val typeListObserver = object : MvvmNetworkObserver<WenZhengTypePackage> {
        override fun onSuccess(value: WenZhengTypePackage, isFromCache: Boolean) {
            val typeList = value.data.data
            if (typeList.isNotEmpty()) {
                // The return leaves onSuccess itself because forEach is inline, so a match skips
                // re-enabling the row. Example: a preset typeId found in the list shows that
                // item's title, and the row stays locked.
                typeList.iterator().forEach {
                    if (it.id == typeId) {
                        typeName = it.title
                        viewBinding.tvType.text = typeName
                        return
                    }
                }
                // No item matched, so the user may choose a type.
                viewBinding.llTypeSelect.isEnabled = true
            } else {
                showEmpty()
            }
        }

        // A failed fetch shows the message and switches the page to its error state; the type row
        // stays locked.
        override fun onFailure(e: ResponseThrowable) {
            MyToast.show(mContext, e.message)
            showError(true, e.message)
        }

    }
}
