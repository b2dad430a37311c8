/*
 * Builds the Compose settings screen for SettingActivityV3 and the actions behind its rows.
 * mainView first refreshes text in the view model (the reporter label and the version string) and
 * reloads the switch states from SharedPreferences. It then stacks headerView, clickable
 * functionLayout rows and switchFunctionLayout toggles, with dividers between them. Row clicks go
 * to private helpers that open web pages, start an activity, open the TTS voicer picker or run an
 * update check. Cache clearing uses a confirmation dialog kept in the shared currentDialog and a
 * worker thread that reports back through cacheHandler; close that dialog with dismissDialog so
 * the reference is cleared.
 */
package cn.com.elrotor.loginutil.setting

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.loginutil.LoginUtil
import cn.com.elrotor.loginutil.R
import cn.com.elrotor.composebase.theme.VocTheme
import cn.com.elrotor.loginutil.setting.viewModel.SettingViewModel
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.router.speech.ISpeechTtsToolsService
import cn.com.elrotor.mobile.common.rxbusevent.AudioStopEvent
import cn.com.elrotor.mobile.common.spi.SPIInstance
import cn.com.elrotor.mobile.common.spi.appupdate.UpdateAppService
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.tencent.smtt.sdk.QbSdk
import kotlin.math.abs

/**
 * Holds the clear-cache confirmation dialog while it is on screen; showClearCacheDialog sets it,
 * and only dismissDialog resets it to null, and only after it really dismisses a showing dialog.
 */
var currentDialog: Dialog? = null
/**
 * The no-argument Handler constructor binds to the looper of the thread that initializes this
 * property, so handleMessage runs there and not on the worker thread that clears data.
 */
val cacheHandler: Handler = @SuppressLint("HandlerLeak")
/**
 * 清除缓存回调
 */
object : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Every message hides the loading indicator whatever its what value; only -1 and -99 also
        // show the failure toast, so the 1 sent after a clear ends without a toast.
        LoginUtil.dismissLoading()
        when (msg.what) {
            -1, -99 -> MyToast.show("清除缓存失败！")
            else -> {}
        }
    }
}

/**
 * The provider is scoped to the given activity, so repeated calls for the same activity return the
 * same SettingViewModel; the factory is built on the application, and the !! requires
 * BaseApplication.INSTANCE to be set already.
 */
fun getViewModel(context: SettingActivityV3): SettingViewModel {

     return  ViewModelProvider(
         context,
         ViewModelProvider.AndroidViewModelFactory.getInstance(
             BaseApplication.INSTANCE!!
        )
   )[SettingViewModel::class.java]

}


@Composable
fun headerView() {

    // The cast requires this composable to be hosted in SettingActivityV3; act is then used for
    // the back action.
    val act = LocalContext.current as SettingActivityV3
    val systemUiController = rememberSystemUiController()
    val useDarkIcons = MaterialTheme.colors.isLight
    // The status bar is made white, and its icons are dark only when the theme is light, so they
    // stay readable on the white background.
    systemUiController.setStatusBarColor(
        color = Color.White,
        darkIcons = useDarkIcons
    )

    // The status-bar height is taken as an absolute value and then used directly as a dp height
    // for the header column and its spacer.
    var stateHeight = abs(Tools.getStatusBarHeight(LocalContext.current)).toFloat()
    Column(
        Modifier
            .fillMaxWidth()
            .height(height = stateHeight.dp),
        verticalArrangement = Arrangement.Center
    ) {
        // The spacer takes the header height minus the x41 row height, which pushes the title row
        // to the bottom. For example, a stateHeight of 80 with x41 at 40 dp leaves a 40 dp spacer.
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(
                    height = stateHeight
                        .dp
                        .minus(dimensionResource(R.dimen.x41))
                )
        )
        Row(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth()
        )
        {
            // Tapping the back icon calls act.onBackPressed, so it takes the same path as the
            // system back key.
            Image(
                painter = painterResource(id = R.mipmap.icon_back),
                contentDescription = "back_btn",
                modifier = Modifier
                    .height(dimensionResource(R.dimen.x41))
                    .width(dimensionResource(R.dimen.x41))
                    .align(Alignment.CenterVertically)
                    .padding(
                        dimensionResource(R.dimen.x9),
                        dimensionResource(R.dimen.x9),
                        dimensionResource(R.dimen.x10),
                        dimensionResource(R.dimen.x9)
                    )
                    .align(Alignment.CenterVertically)
                    .clickable(
                        onClick = {
                            act.onBackPressed()
                        }
                    ),
                contentScale = ContentScale.Inside
            )

            Text(
                "设置",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .weight(1f),
                color = colorResource(R.color.dark_gray),
                fontSize = dimensionResource(R.dimen.x15).value.sp,
                textAlign = TextAlign.Center
            )

            // This spacer has the same x41 width as the back icon, which balances the row so the
            // weighted, centre-aligned title sits at the true horizontal centre.
            Spacer(
                Modifier
                    .fillMaxHeight()
                    .width(dimensionResource(R.dimen.x41))
                    .padding(
                        dimensionResource(R.dimen.x9),
                        0.dp,
                        dimensionResource(R.dimen.x9),
                        0.dp
                    )
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    // The preview is wrapped in VocTheme so that MaterialTheme.colors, which sets the status-bar
    // icon style, comes from the app theme.
    VocTheme {
        headerView()
    }
}

@Composable
fun mainView(
    viewModel: SettingViewModel
    , updateAppService: UpdateAppService
) {

    val act = LocalContext.current as SettingActivityV3

    // These are plain calls in the composable body, so they run again on every recomposition of
    // mainView: the reporter name is re-read, an update check is made and the version text is
    // rebuilt each time.
    showReporterName(act, viewModel)
    showVersionInfo(act, updateAppService, viewModel)

    viewModel.run {
        // The switch values are reloaded from SharedPreferences on each composition, so the stored
        // preferences, not the view-model fields, decide the starting state.
        loginDialogShown = SharedPreferencesTools.getAIPush()
        updateDialogShown = SharedPreferencesTools.getAutoUpdate()
    }


    Column(
        Modifier,
        verticalArrangement = Arrangement.Top,
    ) {
        headerView()


        Divider(
            Modifier
                .fillMaxWidth()
                .height(0.5.dp),
            color = colorResource(R.color.tab_bar_line_bg)
        )

        // This row shows appVersion, which showReporterName fills with the reporter label;
        // clicking it does nothing.
        functionLayout(viewModel.appVersion, {})

        Divider(
            Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.x4)),
            color = Color(0xFFF8F8F7)
        )

        // This row has the same label, but clicking it opens the voicer picker, and a choice there
        // rewrites appVersion through showReporterName.
        functionLayout(viewModel.appVersion, {
            initTtsService(act, viewModel)
        })

        Divider(
            Modifier
                .fillMaxWidth()
                .height(0.3.dp),
            color = Color(0xFFF8F8F7)
        )

        functionLayout("视频自动播放", {
            // Passing null options starts AutoPlaySettingActivity from the settings activity with
            // default transition options.
            ContextCompat.startActivity(
                act,
                Intent(act, AutoPlaySettingActivity::class.java),
                null
            )
        })

        Divider(
            Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.x4)),
            color = Color(0xFFF8F8F7)
        )

        functionLayout("隐私条款", {
            openPrivacyPolicy()
        })

        Divider(
            Modifier
                .fillMaxWidth()
                .height(0.3.dp),
            color = Color(0xFFF8F8F7)
        )

        functionLayout(
            "用户协议",
            {
                openUserAgreement()
            })

        Divider(
            Modifier
                .fillMaxWidth()
                .height(0.3.dp),
            color = Color(0xFFF8F8F7)
        )

        functionLayout("版本声明", {
            openCopyright()
        })

        Divider(
            Modifier
                .fillMaxWidth()
                .height(0.3.dp),
            color = Color(0xFFF8F8F7)
        )

        switchFunctionLayout(
            "内容定向推送",
            viewModel.loginDialogShown, { show ->
                SharedPreferencesTools.setAIPush(show)
                // The preference is written before the view-model field, so the reload at the top
                // of mainView reads back the value the user just chose.
                viewModel.loginDialogShown = show
            })

        Divider(
            Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.x4)),
            color = Color(0xFFF8F8F7)
        )

        functionLayout("关于我们", {
            openAboutPage()
        })

        Divider(
            Modifier
                .fillMaxWidth()
                .height(0.3.dp),
            color = Color(0xFFF8F8F7)
        )

        // The label is cacheSize, which showVersionInfo fills with the version text; clicking it
        // runs checkAppUpdate with different flags from the silent check.
        functionLayout(viewModel.cacheSize, {
            checkAppUpdate(act, updateAppService)
        })



        Divider(
            Modifier
                .fillMaxWidth()
                .height(0.3.dp),
            color = Color(0xFFF8F8F7)
        )

        switchFunctionLayout(
            "自动更新",
            viewModel.updateDialogShown, { show ->
                SharedPreferencesTools.setAutoUpdate(show)
                // As with the push switch, the stored preference is updated first so that the next
                // composition restores the same state.
                viewModel.updateDialogShown = show
            })

        Divider(
            Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.x4)),
            color = Color(0xFFF8F8F7)
        )
    }
}

@Composable
fun functionLayout(name: String, clickable: () -> Unit) {
    // The whole row is the click target, with a fixed x50 height; the weighted spacer pushes the
    // arrow to the trailing edge.
    Row(
        modifier = Modifier
            .height(dimensionResource(R.dimen.x50))
            .clickable(onClick = {
                clickable()
            })
    ) {

        Text(
            name,
            modifier = Modifier
                .padding(
                    dimensionResource(R.dimen.x18),
                    dimensionResource(R.dimen.x10),
                    dimensionResource(R.dimen.x18),
                    dimensionResource(R.dimen.x10)
                )
                .align(Alignment.CenterVertically),
            fontSize = dimensionResource(R.dimen.pc_setting_text_size).value.sp
        )

        Spacer(modifier = Modifier.weight(1f))

        Image(
            painter = painterResource(id = R.mipmap.pc_arrow),
            contentDescription = "image_arrow",
            modifier = Modifier
                .height(dimensionResource(R.dimen.x12))
                .width(dimensionResource(R.dimen.x22))
                .align(Alignment.CenterVertically)
                .padding(
                    0.dp,
                    0.dp,
                    dimensionResource(R.dimen.x10),
                    0.dp
                )
                .align(Alignment.CenterVertically)
        )
    }
}

@Composable
fun switchFunctionLayout(name: String, old_show : Boolean , ashenChecked: (Boolean) -> Unit) {

    // remember keeps only the first old_show; later changes to the argument do not move the
    // switch, only user toggles do, until the row leaves composition.
    var show by remember {
        mutableStateOf(old_show)
    }

    Row(
        modifier = Modifier
            .height(dimensionResource(R.dimen.x50))
    ) {

        Text(
            name,
            modifier = Modifier
                .padding(
                    dimensionResource(R.dimen.x18),
                    dimensionResource(R.dimen.x10),
                    dimensionResource(R.dimen.x18),
                    dimensionResource(R.dimen.x10)
                )
                .align(Alignment.CenterVertically),
            fontSize = dimensionResource(R.dimen.pc_setting_text_size).value.sp
        )

        Spacer(modifier = Modifier.weight(1f))

        val interactionSource = remember { MutableInteractionSource() }

        // A toggle first updates the local state, which redraws the switch, and then hands the new
        // value to the caller, which persists it.
        Switch(
            checked = show,
            onCheckedChange = {
                show = it
                ashenChecked(show)
            },
            enabled = true,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.LightGray,
                uncheckedThumbColor = Color.Red,
                uncheckedTrackColor = Color.Red
            ),
            modifier = Modifier
                .height(dimensionResource(R.dimen.x22))
                .width(dimensionResource(R.dimen.x42))
                .align(Alignment.CenterVertically)
                .padding(
                    0.dp,
                    0.dp,
                    dimensionResource(R.dimen.x15),
                    0.dp
                )
                .align(Alignment.CenterVertically)
        )
    }
}



//私有方法
private fun openCopyright() {
    // The page address here is a fixed literal rather than a string resource, and INSTANCE is
    // passed without the !! used by the other helpers.
    SPIInstance.umengService.openWebPage(
        BaseApplication.INSTANCE, "https://m.portal.example/app/copyright.html",
        "版权声明"
    )
}

//私有方法
private fun openPrivacyPolicy() {
    // The address comes from a string resource on the application instance; the !! calls throw if
    // BaseApplication.INSTANCE has not been set.
    SPIInstance.umengService.openWebPage(
        BaseApplication.INSTANCE!!,
        BaseApplication.INSTANCE!!.resources.getString(R.string.xhn_privacy_policy),
        "隐私政策"
    )
}

private fun openUserAgreement() {
    SPIInstance.umengService.openWebPage(
        BaseApplication.INSTANCE!!,
        BaseApplication.INSTANCE!!.resources.getString(R.string.xhn_user_agreement_url),
        "用户协议"
    )
}

private fun openAboutPage() {
    SPIInstance.umengService.openWebPage(
        BaseApplication.INSTANCE!!,
        BaseApplication.INSTANCE!!.resources.getString(R.string.about_url),
        "关于示例新闻"
    )
}

@Composable
private fun requestMyPermissions(act: SettingActivityV3) {
    val context = LocalContext.current as SettingActivityV3
    // If WRITE_EXTERNAL_STORAGE is missing, the permission is requested with code 100, and the
    // result goes to the activity's permission callback; this branch does not show the clear-cache
    // dialog, even after a later grant.
    if (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED
    ) {

        ActivityCompat.requestPermissions(
            context,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            100
        )
    } else {
        showClearCacheDialog(context)
    }
}

/**
 * 获取缓存大小
 */
@Composable
private fun getCacheSize(viewModel: SettingViewModel , act: SettingActivityV3 ) {
    // Stores the formatted total cache size text from DataCleanManager in latestVersion.
    viewModel.latestVersion = DataCleanManager.getTotalCacheSizeText(act)
}

private fun showClearCacheDialog(act: SettingActivityV3) {
    val builder = AlertDialog.Builder(act)
    builder.setTitle("确定删除？")
    builder.setMessage("您确定删除所有的缓存吗?")
    // Confirming shows a waiting dialog and clears the WebView cache through QbSdk on the calling
    // thread. App data is then cleared on a new thread, which messages cacheHandler to hide the
    // loading indicator. The confirmation dialog is dismissed at once, without waiting for the
    // clear to finish.
    builder.setPositiveButton("确定", DialogInterface.OnClickListener { dialog, i ->
        act.showCustomDialog(R.string.please_wait)
        QbSdk.clearAllWebViewCache(BaseApplication.INSTANCE!!, true)
        Thread {
            DataCleanManager.clearAppData(act)
            cacheHandler.sendEmptyMessage(1)
        }.start()
        dismissDialog()
    })
    builder.setNegativeButton(
        "取消"
    ) { dialog: DialogInterface?, which: Int -> dismissDialog() }
    builder.create()
    // show() builds and displays a dialog, and that instance is stored so that dismissDialog and
    // the key listener can close it.
    currentDialog = builder.show()
    // The back key goes through dismissDialog so that the reference is cleared. Returning false
    // leaves the event unconsumed, so default back handling still runs.
    currentDialog!!.setOnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? ->
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissDialog()
        }
        return@setOnKeyListener false
    }
}

@Composable
private fun checkPermissions(viewModel: SettingViewModel, act: SettingActivityV3) {
    val context = LocalContext.current as SettingActivityV3
    // The size is computed only when the permission is already granted; otherwise nothing happens
    // and no request is made.
    if (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    ) {
        getCacheSize(viewModel, context)
    }
}

private fun checkAppUpdate(
    context: SettingActivityV3 ,
    updateAppService: UpdateAppService? ,
) {
    // With a null service the check is skipped, but the monitor event below is still logged; the
    // flag values differ from the all-false call in showVersionInfo.
    updateAppService?.checkUpdate(
        context,
        AppConfigInstance.forceUpdate,
        false,
        true,
        true
    )
    Monitor.getInstance().onEvent("activity_personal_center_update")
}

private fun dismissDialog() {
    // A dialog that exists but is no longer showing is neither dismissed nor cleared, so the
    // reference stays set.
    if (currentDialog != null && currentDialog!!.isShowing) {
        currentDialog!!.dismiss()
        currentDialog = null
    }
}


private fun initTtsService(
    context: Context,
    viewModel: SettingViewModel
) {
    // An AudioStopEvent is posted on RxBus before the picker opens, which lets subscribers stop
    // current playback.
    RxBus.getDefault().post(AudioStopEvent())
    // The safe call skips the picker if the loader returns null; the selection callback ignores
    // both arguments and re-reads the voicer to refresh the label.
    VocServiceLoader.load(ISpeechTtsToolsService::class.java)
        ?.showVoicerSelector { s: String?, element: String? ->
            showReporterName(
                context,
                viewModel
            )
        }
}

fun showReporterName(
    context: Context ,
    viewModel: SettingViewModel
) {
    // Unlike initTtsService, this dereferences the loaded service without a null check.
    val voicer =
            VocServiceLoader.load(ISpeechTtsToolsService::class.java).getVoicer(context)
    // The first voicer entry must contain "—", and the name is the text before it; for example,
    // "X—Y" gives "X", and appVersion becomes "新闻播报员：X".
    val name = voicer[0].substring(
        0, voicer[0].indexOf("—")
    )
    viewModel.appVersion = "新闻播报员："+name
}

private fun showVersionInfo(
    context: SettingActivityV3 ,
    updateAppService: UpdateAppService ,
    viewModel: SettingViewModel
) {
    // This check passes false for all three flags and runs on each composition of mainView.
    updateAppService.checkUpdate(
        context, AppConfigInstance.forceUpdate, false, false, false
    )
    // Builds the version label from the name and the code; for example, version "1.2.3" with code
    // 45 gives "当前版本 V1.2.3 (45)".
    viewModel.cacheSize = "当前版本 V" + Tools.getVersion() + " (" + Tools.getVersionCode() + ")"
}
