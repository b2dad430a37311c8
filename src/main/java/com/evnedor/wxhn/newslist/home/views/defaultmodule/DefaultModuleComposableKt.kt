/*
 * Draws a fixed upgrade-prompt card: a stretched background image with a column of styled labels
 * over it, then a thin light-grey strip below. Tapping the label column asks the update service to
 * check for an app update, using the current activity and the stored update settings.
 */
@file:JvmName("DefaultModuleComposableKt")

package com.evnedor.wxhn.newslist.home.views.defaultmodule

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.util.VocAsyncImage
import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance
import cn.com.elrotor.mobile.common.spi.appupdate.UpdateAppService
import com.evnedor.wxhn.newslist.R

/**
 * Loaded once, when this file's class initialises, so every card shares one service instance.
 */
private val updateAppService = VocServiceLoader.load(UpdateAppService::class.java)

@Composable
fun DefaultModuleComposable(viewModel: DefaultModuleComposableModel) {
	// The composition's context, which the click handler later casts to Activity for the update
	// check.
	val activity = LocalContext.current
    Column(Modifier) {
			// The box and the inner column have the same 115 scaled-dp height, so the image and
			// the tap area cover one region.
			Box(modifier = Modifier.fillMaxWidth().height(115.scaledDp)) {
				VocAsyncImage(R.mipmap.default_module_background, "", Modifier.matchParentSize(),
					contentScale = ContentScale.FillBounds
				)

				// Clickable comes after padding in the chain, so the 13 scaled-dp start strip and
				// the 9 scaled-dp top strip are outside the tap area.
				Column(modifier = Modifier.fillMaxWidth().height(115.scaledDp).padding(start = 13.scaledDp, top = 9.scaledDp).clickable {
					updateAppService!!.checkUpdate(activity as Activity, AppConfigInstance.forceUpdate, SharedPreferencesTools.getAutoUpdate(), true, false)
				}) {
					Text("温馨提示", color = Color(0xFFA4A5A8), fontSize = 10.scaledSp)
					Text("此功能", modifier = Modifier.padding(top = 10.scaledDp), color = Color(0xFF131516), fontSize = 15.scaledSp, fontWeight = FontWeight.Bold)
					Text("需升级到最新版本", modifier = Modifier.padding(top = 5.scaledDp), color = Color(0xFF2E2F32), fontSize = 14.scaledSp)
					Spacer(Modifier.height(10.scaledDp))

					// Background comes before padding, so the rounded red fill spans the 7 by 2
					// scaled-dp padding; the tap itself is handled by the parent column.
					Text("立即升级", modifier = Modifier.background(Color(0xFFFF736A), shape = RoundedCornerShape(3.scaledDp)).padding(horizontal = 7.scaledDp, vertical = 2.scaledDp), color = Color.White, fontSize = 10.scaledSp)
				}
			}

			// A 3 scaled-dp full-width strip drawn below the banner box.
			Spacer(modifier = Modifier.height(3.scaledDp).fillMaxWidth().background(Color(0xFFF9FAF9)))
    }
}
