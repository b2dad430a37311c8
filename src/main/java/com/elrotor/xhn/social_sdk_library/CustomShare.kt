package com.elrotor.xhn.social_sdk_library

import android.content.Context
import android.content.Intent

/** Shares a link: the system share sheet with the title, text and url (callback unused here). */
object CustomShare {
    @JvmStatic
    fun share(context: Context, title: String?, content: String?, url: String?, pic: String?, callback: Any?) {
        val text = listOf(title, content, url).filter { !it.isNullOrEmpty() }.joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
