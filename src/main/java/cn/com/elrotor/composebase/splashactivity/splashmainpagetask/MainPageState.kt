package cn.com.elrotor.composebase.splashactivity.splashmainpagetask

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * True while a page covers the main page's tabs (no tab counts as selected then).
 */
val isMainPageHidden: MutableState<Boolean> = mutableStateOf(false)

private val mainPageBackState: MutableState<Boolean> = mutableStateOf(false)

/**
 * True while something on the main page handles the back key itself (an open sheet or page),
 * so the activity does not treat back as "exit".
 */
fun getMainPageBackState(): MutableState<Boolean> = mainPageBackState
