/*
 * Renders one tab chip of a lazy row as a rounded box whose click writes the model's index into
 * the shared selected state. Every chip reads that state, so a click highlights the clicked chip
 * and resets the others on recomposition.
 */
package com.evnedor.wxhn.newslist.home.views.aibroadcast

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp

/**
 * models is indexed by lazy item position, but selection compares each model's own index field, so
 * the two numberings can differ.
 */
internal class AiBroadcastTabItem(
    private val models: List<AiBroadcastTabModel>,
    private val selected: MutableState<Int>
) {
    /**
     * The LazyItemScope lets the chip take 30% of the list's viewport width; an index outside
     * models throws.
     */
    @Composable
    fun renderItem(item: LazyItemScope, index: Int) =
        models[index].let { model ->
        Box(
                modifier = with(item) {
                    // Built inside with(item) because fillParentMaxWidth exists only on
                    // LazyItemScope.
                    Modifier
                        .clickable(
                            interactionSource = remember {
                                // Remembered across recompositions; a null indication means no
                                // ripple.
                                MutableInteractionSource()
                            },
                            indication = null
                        ) {
                            // Clicking the already-selected chip writes the same value again.
                            selected.value = model.index
                        }
                        .background(
                            color = Color(0xFFF8F8F8),
                            shape = RoundedCornerShape(
                                dimenDp(12)
                            )
                        )
                        .fillParentMaxWidth(0.3f)
                }
                    .height(dimenDp(24))
            ) {
                // Only the selected chip draws its image, cropped to the chip's height.
                if (selected.value == model.index)
                    Image(
                        painter = painterResource(model.imageRes),
                        contentDescription = "im_bg",
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.Crop
                    )
                // Drawn after the image so it sits on top.
                Text(
                    text = model.title,
                    Modifier.align(Alignment.Center),
                    color = if (selected.value == model.index)
                        Color.White
                    else
                        Color(0xFF5D5D5D),
                    fontSize = dimenSp(13)
                )
            }
        }
}
