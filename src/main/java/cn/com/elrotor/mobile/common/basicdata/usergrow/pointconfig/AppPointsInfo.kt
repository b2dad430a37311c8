package cn.com.elrotor.mobile.common.basicdata.usergrow.pointconfig

import cn.com.elrotor.mobile.common.appinfo.AppInfoManager

/**
 * The points rules of AppInfoManager's settings.
 */
object AppPointsInfo {
    /** What the app calls its points, put before a balance (the 我的 tab labels them 积分). */
    val pointsName: String
        get() = "积分"

    /** The rule that pays for logging in ("" when there is none). */
    val ruleIdLogin: String
        get() = ruleIdOf("login")

    /** The rule that pays for commenting ("" when there is none); shares are paid under it too. */
    val RULE_ID_COMMENT: String
        get() = ruleIdOf("comment")

    /** The rule that pays for reading and sharing news ("" when there is none). */
    val ruleIdShare: String
        get() = ruleIdOf("share")

    /** Whether points are on and the rule is in force. */
    fun hasRule(ruleId: String?): Boolean {
        val info = AppInfoManager.appInfo ?: return false
        return info.isPoints == 1 && !ruleId.isNullOrEmpty() && info.pointsRules.orEmpty().any { it.ruleId == ruleId }
    }

    private fun ruleIdOf(action: String): String =
        AppInfoManager.appInfo?.pointsRules.orEmpty().firstOrNull { it.action == action }?.ruleId ?: ""
}
