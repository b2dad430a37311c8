/*
 * Holds one newspaper broadcast group: its id, its title, a subtitle and the AiBroadcastViewModel
 * rows it contains.
 */
package cn.com.elrotor.mobile.xhnnews.aibroadcast.newspaper

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.mobile.base.autoservice.audiofloat.AiBroadcastViewModel
import cn.com.elrotor.mobile.base.customview.BaseViewModel

class NewsPaperBroadcastItemViewModel : BaseViewModel() {
    var id: String? = null
    var title: String? = null
    var subtitle: String = ""
    var items: ArrayList<AiBroadcastViewModel> = ArrayList()
    /**
     * Compose state, so setting expanded.value makes the composables that read it recompose. Each
     * group starts expanded.
     */
    var expanded: MutableState<Boolean> = mutableStateOf(true)
}
