/*
 * Bus event carrying a target bottom sheet value and an optional selected tag type.
 */
package cn.com.elrotor.composebase.splashactivity.splashmainpagetask.mainpage.rxbusevent

import androidx.compose.material.ModalBottomSheetValue

class ModalBottomSheetLayoutEvent(
    val modalBottomSheetValue: ModalBottomSheetValue,
    val selectedTagType: Int? = null
)
