/*
 * Callback taking a nullable BaseBean; each call stores the captured zan string with
 * SharedPreferencesTools.setNewsZan, whatever bean arrives.
 */
package com.evnedor.wxhn.newslist.home.views.vote

import cn.com.elrotor.composebase.beans.BaseBean
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools

private class AddZanSaveZan(
    private val `$zan`: String
) : (BaseBean?) -> Unit {
    override fun invoke(it: BaseBean?) {
        saveZan(it)
    }

    private fun saveZan(it: BaseBean?) {
        SharedPreferencesTools.setNewsZan(`$zan`)
    }
}
