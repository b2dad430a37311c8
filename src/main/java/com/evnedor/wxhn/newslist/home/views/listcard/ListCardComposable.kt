package com.evnedor.wxhn.newslist.home.views.listcard

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.google.auto.service.AutoService

/**
 * AutoService generates the META-INF/services entry that lets ServiceLoader discover this
 * implementation.
 */
@AutoService(INewsListComposableService::class)
class ListCardComposable : INewsListComposableService {
	override val content: @Composable (ListcardViewModel) -> Unit = { item ->
		ListCardComposable(item)
	}
	override val backgroundColor: Color = Color.Transparent
	/**
	 * Keyed by the model's fully qualified name, which changes on rename.
	 */
	override val type: String
		get() = ListcardViewModel::class.java.name

	override fun bindItem(item: ListcardViewModel) {}

	override fun isFlagged(): Boolean = false
}
