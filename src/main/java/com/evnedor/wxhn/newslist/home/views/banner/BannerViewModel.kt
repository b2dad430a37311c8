/*
 * Holds the banner's ad list, title, url and current position. It also copies player state changes
 * into Compose state, so composables that read playerState recompose when the player changes.
 */
package com.evnedor.wxhn.newslist.home.views.banner

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.tables.News_ad
import xyz.doikki.videoplayer.player.BaseVideoView

class BannerViewModel : BaseViewModel(), BaseVideoView.OnStateChangeListener {
    var data = ArrayList<News_ad>()
    var currentPosition = -1
    var title: String? = ""
    var url: String? = ""
    /**
     * Starts at 0 and is overwritten only by onPlayerStateChanged. onPlayStateChanged leaves it
     * unchanged.
     */
    var playerState: MutableState<Int> = mutableStateOf(0)

    /**
     * 监听播放状态的改变
     */
    override fun onPlayStateChanged(playState: Int) {
    }


    override fun onPlayerStateChanged(playerState: Int) {
        this.playerState.value = playerState
    }
}
