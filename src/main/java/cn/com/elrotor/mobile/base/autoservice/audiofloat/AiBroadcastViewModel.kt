/*
 * Holds one broadcast item for display or audio playback; a null picture is stored as empty.
 */
package cn.com.elrotor.mobile.base.autoservice.audiofloat

import cn.com.elrotor.mobile.base.customview.BaseViewModel

class AiBroadcastViewModel(
    var type: Int, var id: String, pic: String?, var title: String,
    var content: String
):BaseViewModel()  {
   var publishTime: Long = 0
   var pic: String = pic ?: ""

   //用于音频模块
   var audioUrl = ""
   var url: String = ""

   /**
    * Builds an audio item with empty id and content, then sets audioUrl.
    */
   constructor(type: Int, pic: String?, title: String, audioUrl: String) : this(type, "", pic, title, "") {
      this.audioUrl = audioUrl
   }
   constructor(): this(0,"", null, "", "")
}
