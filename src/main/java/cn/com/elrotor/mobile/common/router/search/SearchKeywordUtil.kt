package cn.com.elrotor.mobile.common.router.search

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Marks a search keyword in result titles.
 */
object SearchKeywordUtil {
    /** [title] with every occurrence of [keyword] in red; the plain title when there is no keyword. */
    @JvmStatic
    fun highlightKeyword(keyword: String?, title: String?): CharSequence {
        val text = SpannableStringBuilder(title ?: "")
        if (keyword.isNullOrEmpty()) return text
        var index = text.indexOf(keyword)
        while (index >= 0) {
            text.setSpan(ForegroundColorSpan(Color.RED), index, index + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            index = text.indexOf(keyword, index + keyword.length)
        }
        return text
    }
}
