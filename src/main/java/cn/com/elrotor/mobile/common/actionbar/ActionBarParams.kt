package cn.com.elrotor.mobile.common.actionbar

import androidx.annotation.ArrayRes

/**
 * What ActionBarComposable shows: itemsArrayId names a string array of slot types ("title",
 * "search", "avatar", "search_layout"…; slot 3 is the centre, an empty entry leaves a slot out).
 */
class ActionBarParams {
    @ArrayRes
    var itemsArrayId: Int = 0

    /** The text of a "title" slot (a default text when null). */
    var title: String? = null

    /** Draws a background image behind the bar. */
    var showBackgroundImage: Boolean = true

    /** The background image is the app config's news header image when it has one. */
    var useConfigBackground: Boolean = true

    /** The background image otherwise (URL or drawable id). */
    var backgroundImageUrl: Any? = null

    /** Leaves room for the status bar above the bar. */
    var showStatusBarSpacer: Boolean = true

    /** Set for the cloud variant's bars. */
    var isXhnCloud: Boolean = false

    /** False hides the bar. */
    var isDisplayActionBar: Boolean = true
}
