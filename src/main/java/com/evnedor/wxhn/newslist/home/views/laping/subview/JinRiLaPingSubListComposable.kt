/*
 * Registers, through AutoService, a list renderer that draws each JinRiLaPingItemModel with
 * JinRiLaPingComposable on a transparent background, and reports the model's fully qualified class
 * name as its type.
 */
package com.evnedor.wxhn.newslist.home.views.laping.subview

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.evnedor.wxhn.newslist.home.views.laping.JinRiLaPingItemModel
import com.google.auto.service.AutoService

@ExperimentalFoundationApi
@AutoService(INewsListComposableService::class)
class JinRiLaPingSubListComposable : INewsListComposableService<JinRiLaPingItemModel> {
	override val content: @Composable (JinRiLaPingItemModel) -> Unit = { item ->
		JinRiLaPingComposable(item)
	}
	override val backgroundColor: Color = Color.Transparent
	/**
	 * The value comes from the Java class, so renaming or moving JinRiLaPingItemModel changes it.
	 */
	override fun getType(): String = JinRiLaPingItemModel::class.java.name

}
