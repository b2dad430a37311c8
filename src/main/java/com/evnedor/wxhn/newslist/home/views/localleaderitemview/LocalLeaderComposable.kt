/*
 * Registers, through AutoService, a list renderer that draws each LocalLeaderItemViewModel with
 * LocalLeaderView on a transparent background.
 */
package com.evnedor.wxhn.newslist.home.views.localleaderitemview

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

@AutoService(INewsListComposableService::class)
class LocalLeaderComposable : INewsListComposableService<LocalLeaderItemViewModel> {
	override val content: @Composable (LocalLeaderItemViewModel) -> Unit = { item ->
		LocalLeaderView(item)
	}

	override val backgroundColor: Color = Color.Transparent

	/**
	 * The type is the model's fully qualified Java class name.
	 */
	override fun getType(): String = LocalLeaderItemViewModel::class.java.name

}
