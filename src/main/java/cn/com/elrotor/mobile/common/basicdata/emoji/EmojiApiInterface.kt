package cn.com.elrotor.mobile.common.basicdata.emoji

import cn.com.elrotor.mobile.common.beans.EmojiConfigBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The emoji config of the comment input (TuiGuangApi). */
interface EmojiApiInterface {
    @GET("emoji/config")
    fun getEmojiConfig(@Query("version") version: String, @Query("appid") appId: String?): Observable<EmojiConfigBean>
}
