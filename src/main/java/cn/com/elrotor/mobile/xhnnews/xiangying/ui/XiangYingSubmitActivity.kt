/*
 * Builds a contribution form. A coroutine on scope fetches the categories off the main thread,
 * then adds one radio button per category on the main thread, and each click stores its id in
 * categoryId. The photo grid is backed by imagePaths, whose last entry is the empty add slot.
 * Tapping that slot opens the GalleryFinal picker, and picked paths go in before the slot. Sending
 * uploads imagePaths, posts the uid, category, text and uploaded image URLs, and closes the page
 * when the server's status code is 1.
 */
package cn.com.elrotor.mobile.xhnnews.xiangying.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.RadioButton
import android.widget.RadioGroup
import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.composebase.qiniuupload.MultiFileUploadWithPopupView
import cn.com.elrotor.composebase.qiniuupload.UploadCallback
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.commonview.comment.adapter.GridAdapter
import cn.com.elrotor.mobile.common.views.photo.GlideImageLoader
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.xiangying.api.XiangYingRmtApiInterface
import cn.finalteam.galleryfinal.CoreConfig
import cn.finalteam.galleryfinal.FunctionConfig
import cn.finalteam.galleryfinal.GalleryFinal
import cn.finalteam.galleryfinal.ThemeConfig
import cn.finalteam.galleryfinal.model.PhotoInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * 提交响应 (NewsService.openXiangYingSubmit, no extras): a category of the server's (getActiveCategory),
 * a text and photos from the picker; the photos are uploaded (Qiniu, scene xiangying) and the
 * contribution handed in (postContributions). The user's 我的投稿 list it.
 */
class XiangYingSubmitActivity : BaseSlideBackActivity() {
    /** The picked photos' paths, then the empty "add photo" slot. */
    private val imagePaths = arrayListOf("")
    private lateinit var gridAdapter: GridAdapter
    private var categoryId = ""
    /**
     * Owns the category load, and onDestroy cancels it.
     */
    private val scope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xiangying_submit_activity)
        initCommonTitleBar(getString(R.string.xiangying_submit_title)) { if (it.id == R.id.common_left) finish() }
        val categories = findViewById<RadioGroup>(R.id.xiangying_submit_categories)
        scope.launch(Dispatchers.Default) {
            // No extras name an activity, so no active_id narrows the categories.
            val response = XhnRmtApi.createService(XiangYingRmtApiInterface::class.java).getActiveCategory("")
            // This launch is a child of the Default coroutine, so it is cancelled with scope, and
            // the views are changed on the main thread.
            if (response is NetworkResponse.Success) launch(Dispatchers.Main) {
                response.body.data.forEach { type ->
                    categories.addView(RadioButton(this@XiangYingSubmitActivity).apply {
                        text = type.name
                        setOnClickListener { categoryId = type.id }
                    })
                }
            }
        }
        // The picker is set up here, before any tap can open it.
        GalleryFinal.init(CoreConfig.Builder(this, GlideImageLoader(), ThemeConfig.DEFAULT).build())
        gridAdapter = GridAdapter(this, imagePaths)
        findViewById<GridView>(R.id.xiangying_submit_photos).apply {
            adapter = gridAdapter
            setOnItemClickListener { _, _, position, _ ->
                if (imagePaths[position].isEmpty()) {
                    // The limit counts the add slot. With 3 photos picked, imagePaths has 4
                    // entries, so 9 + 1 − 4 allows 6 more.
                    GalleryFinal.openGalleryMuti(1, FunctionConfig.Builder().setMutiSelectMaxSize(MAX_PHOTO_COUNT + 1 - imagePaths.size).build(), picked)
                }
            }
        }
        findViewById<View>(R.id.xiangying_submit_send).setOnClickListener { submit() }
    }

    private val picked = object : GalleryFinal.OnHanlderResultCallback {
        override fun onHanlderSuccess(reqeustCode: Int, resultList: List<PhotoInfo>?) {
            // Inserting at size − 1 keeps the empty slot last: ["a", ""] becomes ["a", "b", ""]. A
            // null result adds nothing.
            imagePaths.addAll(imagePaths.size - 1, resultList.orEmpty().map { it.photoPath })
            gridAdapter.setData(imagePaths)
        }

        override fun onHanlderFailure(requestCode: Int, errorMsg: String) {
            MyToast.show(this@XiangYingSubmitActivity, errorMsg)
        }
    }

    private fun submit() {
        // The text is read when the user taps send, not as it is typed.
        val content = findViewById<EditText>(R.id.xiangying_submit_content).text.toString()
        MultiFileUploadWithPopupView.upload(this, imagePaths, null, null, "xiangying", object : UploadCallback {
            override fun onSuccess(uploadedImageUrlList: List<String>, uploadedVideoUrlList: List<String>, uploadedAudioUrlList: List<String>) {
                val params = XhnRmtApi.getCommonParams()
                params["uid"] = SharedPreferencesTools.getUserInfo("uid")
                // Stays empty if no category button was tapped.
                params["category_id"] = categoryId
                params["content"] = content
                // The uploaded image URLs are sent as one JSON array string.
                params["pics_json"] = GsonUtils.toJsonString(uploadedImageUrlList)
                // The hand-in runs to its end even when the page is left.
                GlobalScope.launch {
                    val response = XhnRmtApi.createService(XiangYingRmtApiInterface::class.java).postContributions(params)
                    launch(Dispatchers.Main) {
                        when (response) {
                            is NetworkResponse.Success -> {
                                MyToast.show(this@XiangYingSubmitActivity, response.body.message)
                                // The server's message is always shown, but only status code 1
                                // closes the form. Any other code leaves it open with its content.
                                if (response.body.statusCode == 1) finish()
                            }
                            is NetworkResponse.ApiError -> MyToast.show(this@XiangYingSubmitActivity, response.body?.toString())
                            is NetworkResponse.NetworkError -> MyToast.show(this@XiangYingSubmitActivity, response.error.message)
                            is NetworkResponse.UnknownError -> MyToast.show(this@XiangYingSubmitActivity, response.error?.message)
                        }
                    }
                }
            }

            override fun onFailure(message: String?) {
                // The failure toast is posted to the main thread, because the callback's thread is
                // not assumed.
                runOnUiThread { MyToast.show(this@XiangYingSubmitActivity, message) }
            }
        })
    }

    override fun onDestroy() {
        // Cancelling first stops a category answer from adding buttons to a page being destroyed.
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * The most photos the picker limit allows, not counting the empty add slot.
         */
        private const val MAX_PHOTO_COUNT = 9
    }
}
