package cn.com.elrotor.composebase.utils.modalbottomsheet

import androidx.compose.material.ModalBottomSheetState

/**
 * The state of the main page's modal bottom sheet, handed to the factory's sheet content.
 */
class ModalBottomSheetStateV2(val sheetState: ModalBottomSheetState)
