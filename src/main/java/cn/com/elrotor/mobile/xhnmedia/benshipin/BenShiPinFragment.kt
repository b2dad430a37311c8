/*
 * Shows a media tab screen with an action bar titled from the fragment arguments, a personal-works
 * button, a submit button, a call button and two rx-bus subscribers. onCreateView inflates the
 * binding. onViewCreated then builds the action bar, wires the buttons and binds the bus, and
 * onDestroy unbinds it, so the subscribers are bound only between those two points. Both
 * personal-works paths open the media service's personal home page. Both submit paths ask for
 * storage, audio and camera permissions before opening the submit page through BenShiPinService.
 */
package cn.com.elrotor.mobile.xhnmedia.benshipin

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.rxbus.Subscribe
import cn.com.elrotor.mobile.base.fragment.BaseFragment
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.actionbar.ActionBarParams
import cn.com.elrotor.mobile.common.actionbar.views.ActionBar
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager
import cn.com.elrotor.mobile.common.router.benshipin.BenShiPinService
import cn.com.elrotor.mobile.common.router.loginutil.ILoginService
import cn.com.elrotor.mobile.common.rxbusevent.BenShiPinOpenActEvent
import cn.com.elrotor.mobile.common.rxbusevent.BenShiPinSubmitEvent
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.utils.DexterExt
import cn.com.elrotor.mobile.xhnmedia.R
import cn.com.elrotor.mobile.xhnmedia.databinding.FragmentBenMediaBinding

class BenShiPinFragment : BaseFragment() {
    /**
     * Compared in onRequestPermissionsResult, where only a result carrying this code runs
     * callPhone again.
     */
    val requestCode = 10111
    var actionBar: ActionBar? = null
    /**
     * Loaded once when the fragment is constructed and used by onSubmitEvent.
     */
    private val service = VocServiceLoader.load(BenShiPinService::class.java)
    private lateinit var viewBinding: FragmentBenMediaBinding

    /// 实现拨打电话
    /// 需要动态获取权限
    fun callPhone() {
        // Tools.callPhone runs only from onGranted, and no other callback is overridden here, so a
        // denial places no call.
        DexterExt.requestPermissions(mContext,
            DexterExt.collectionOf(
                android.Manifest.permission.CALL_PHONE
            ),
            object : DexterExt.CheckPermissionCallback() {
                override fun onGranted() {
                    Tools.callPhone("01000000000")
                }
            })
    }

    @Subscribe
    fun onOpenActEvent(event: BenShiPinOpenActEvent) {
        // MediaService forwards jumpTab = 1 as the "jumpTab" extra, so this opens the same page as
        // the personal-works button but on tab 1.
        SPIInstance.mediaService.openWitnessPersonalHomePage(
            title = "个人作品集",
            isFromPersonalCenter = true,
            jumpTab = 1
        )
    }

    @Subscribe
    fun onSubmitEvent(event: BenShiPinSubmitEvent) {
        // Asks for the same three permissions as the submit button, but through DexterExt, and on
        // grant opens the submit page without consulting SharedPreferencesTools.isLogin().
        DexterExt.requestPermissions(mContext,
            DexterExt.collectionOf(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA
            ),
            object : DexterExt.CheckPermissionCallback() {
                override fun onGranted() {
                    service.openSubmitPage(mContext)
                }
            })
    }

    fun initActionBar() {
        var actionParam = ActionBarParams().apply {
            this.itemsArrayId = R.array.action_bar_config_for_other_tabs_xhn
            // requireArguments throws if the fragment was created without arguments, while a
            // missing "title" key only leaves the title null.
            this.title = requireArguments().getString("title")
            // The background drawable is set only when this boolean resource is true, so resource
            // configuration decides whether it shows.
            if (resources.getBoolean(R.bool.is_show_other_topbar_bg)) {
                this.backgroundImageUrl = R.drawable.other_topbar_bg
            }
        }
        actionBar = ActionBar(context, actionParam)
        // Index 0 puts the action bar first in the container, ahead of any children the layout
        // already holds.
        viewBinding.actionBarContainer.addView(actionBar, 0)
    }

    fun initViews() {

        viewBinding.personalWorksButton.setOnClickListener {
            SPIInstance.mediaService.openWitnessPersonalHomePage(
                title = "个人作品集",
                isFromPersonalCenter = true
            )
        }
        viewBinding.animationView.playAnimation()

        viewBinding.submitFab.setOnClickListener {
            DeclarationPermissionManager.checkAndRequest(
                mContext, "bsp_fab",
                DeclarationPermissionManager.toArrayList(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.RECORD_AUDIO,
                    android.Manifest.permission.CAMERA
                ), object : DeclarationPermissionManager.PermissionClickCallBack() {

                    override fun onGranted() {
                        // A logged-in user goes straight to the submit page. Otherwise a toast
                        // asks them to log in and the login screen opens, and the submit page is
                        // not opened.
                        if (SharedPreferencesTools.isLogin()) {
                            VocServiceLoader.load(BenShiPinService::class.java)?.openSubmitPage(mContext)
                        } else {
                            MyToast.show("您还未登录,请先登录")
                            VocServiceLoader.load(ILoginService::class.java)
                                .gotoLogin(mContext)
                        }
                    }
                })
        }

        viewBinding.callButton.setOnClickListener { callPhone() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentBenMediaBinding.inflate(inflater,container,false)

        return viewBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        unBindRxBus()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (this.requestCode == requestCode) {
            // The size check covers an empty result array, which Android delivers when the request
            // is interrupted. A first entry other than PERMISSION_DENIED runs callPhone again.
            if (grantResults.size > 0 && grantResults[0] != PackageManager.PERMISSION_DENIED) {
                callPhone()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding from onCreateView must exist before initActionBar and initViews use it.
        // bindRxBus comes last, so events are received only after the views are wired.
        initActionBar()
        initViews()
        bindRxBus()

    }

    fun refreshActionBar() {
        // The current bar, if any, is removed before a new one is built from the current arguments
        // and resources, so this path never leaves two bars in the container.
        actionBar?.let { viewBinding.actionBarContainer.removeView(it) }
        initActionBar()
    }

}
