package cn.com.elrotor.mobile.common.rxbusevent

/**
 * Tells the bottom news button how to look: isShow when the list is scrolled away from its top
 * (the button then offers "back to top and refresh"), fromTop when the headline list has news the
 * user has not seen yet (a red dot); fromType names the sender.
 */
class MainActivityBottomItemNewsButtonUpdateEvent(
    val isShow: Boolean,
    val fromTop: Boolean = false,
    val fromType: String = ""
)
