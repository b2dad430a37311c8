package cn.com.elrotor.mobile.common.actionbar.composables

import cn.com.elrotor.mobile.common.basicdata.appconfig.AppConfigInstance

/**
 * The app config's header search icon, "" when it has none (the bundled icon is used then).
 * Reading refreshIndexState makes a derived state follow config refreshes.
 */
fun themeSearchUrl(): String =
    if (AppConfigInstance.refreshIndexState.value >= 0) AppConfigInstance.configData?.newsTopBg?.iconHeadSearch ?: "" else ""

/** The app config's header logo, "" when it has none (the bundled logo is used then). */
fun themeImageLogoUrl(): String =
    if (AppConfigInstance.refreshIndexState.value >= 0) AppConfigInstance.configData?.newsTopBg?.iconHeadLogo ?: "" else ""
