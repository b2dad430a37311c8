/*
 * Exposes this library's share popup and result handling through the ShareService interface; the
 * AutoService annotation registers it so it can be found with ServiceLoader. showShare adapts the
 * two collection callbacks into a SharePopupViewInterface for CustomShare.share.
 * handleActivityResult passes activity results on to the Umeng SDK.
 */
package com.elrotor.xhn.social_sdk_library

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import cn.com.elrotor.mobile.common.router.share.ShareService
import com.google.auto.service.AutoService
import com.umeng.socialize.UMShareAPI

@AutoService(ShareService::class)
class ShareServiceImplementation : ShareService {
    override fun showShare(context: Context, title: String?, content: String?, url: String, img_url: String?, onClickShoucang:() -> Unit, getShoucangStatus:() -> Boolean) {
        CustomShare.share(context, title, content, url, img_url, object : SharePopupViewInterface {
            override fun onShoucangClick() {
                onClickShoucang()
            }

            override fun getShoucangStatusLiveData(): MutableLiveData<Boolean> {
                // Returns a new LiveData holding the status read at the moment of the call; it
                // does not change if the status changes later.
                return MutableLiveData(getShoucangStatus())
            }
        })
    }

    override fun handleActivityResult(context: Context, requestCode: Int, resultCode: Int, data: Intent?) {
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data)
    }
}
