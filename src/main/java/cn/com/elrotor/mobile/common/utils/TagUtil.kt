/*
 * Builds titles that begin with a coloured tag label and show a search keyword in red, in two
 * forms: a SpannableStringBuilder for View text, and an AnnotatedString with an inline-content map
 * for Compose. For Compose, createTagInlineContent supplies the "TitleTag" box and
 * buildAnnotatedTitle inserts a placeholder with that id. applyTagToViewModel calls both and
 * stores the pair on a BaseViewModel. The View label's text size comes from getTagTextSize.
 */
package cn.com.elrotor.mobile.common.utils

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.elrotor.composebase.dimen.dimenUnit
import cn.com.elrotor.composebase.dimen.hexToColor
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.dimen.textWidthFactor
import cn.com.elrotor.composebase.dimen.toSpValue
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.router.search.SearchKeywordUtil
import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.unit.SpecialLabelUnit

/**
 * 统一的标签处理工具类，供View系统和Compose系统使用
 */
object TagUtil {

    /**
     * 创建带标签和搜索关键词高亮的标题（用于View）
     */
    fun createTagTitle(
        tag: String?,
        title: String?,
        textColor: String?,
        backgroundColor: List<String>?,
        keyword: String? = null
    ): SpannableStringBuilder {
        // The builder starts with no text: the label units appended below come first, and the
        // title is appended after build().
        val builder = SimplifySpanBuild(null as String?)
        // The label needs a tag, a text colour and at least one background colour; only the first
        // colour is used. Color.parseColor throws IllegalArgumentException for a colour string it
        // cannot parse.
        return if (!TextUtils.isEmpty(tag) && !textColor.isNullOrEmpty() && !backgroundColor.isNullOrEmpty()) {
            // The label's text size comes from getTagTextSize, so it follows sTextSizeProgress.
            val units = SpecialLabelUnit(
                tag,
                Color.parseColor(textColor),
                getTagTextSize(),
                Color.parseColor(backgroundColor[0])
            )
            units.setLabelBgRadius(5f).setPadding(7).setPaddingLeft(5).setPaddingRight(5).setGravity(2)
            builder.append(units)
            // A two-space unit with zero colours and size 5f puts a small gap between the label
            // and the title text.
            val blank = SpecialLabelUnit("  ", 0, 5f, 0)
            blank.setLabelBgRadius(1f).setPadding(1).setPaddingLeft(1).setPaddingRight(2).setGravity(3)
            builder.append(blank)
            val titleBuilder = builder.build()
            titleBuilder.append(SearchKeywordUtil.highlightKeyword(keyword, title))
            titleBuilder
        } else {
            // Without a complete tag the result is the title alone, or an empty builder when the
            // title is null or empty.
            if (!TextUtils.isEmpty(title))
                SpannableStringBuilder().append(SearchKeywordUtil.highlightKeyword(keyword, title))
            else
                SpannableStringBuilder().append("")
        }
    }

    /**
     * 将标签和标题应用到BaseViewModel（包括标题和Compose标签Map）
     */
    fun applyTagToViewModel(
        viewModel: BaseViewModel,
        tag: String?,
        tagColor: String?,
        tagBackgroundColor: List<String>?,
        tagSize: Int,
        title: String?,
        keyword: String? = null
    ) {
        // 设置AnnotatedString标题
        val tagInlineContent = createTagInlineContent(tag, tagColor, tagBackgroundColor, tagSize)
        // The tag is passed only when the inline map was built, so a tag missing its colour or
        // background gives a plain title with no "TitleTag" placeholder.
        val annotatedTitle = buildAnnotatedTitle(title, if (tagInlineContent == null) null else tag, keyword)
        // The title refers to the inline id "TitleTag" only when the map set below supplies it, so
        // both are set together.
        viewModel.composeTitle = annotatedTitle
        
        // 设置Compose标签Map
        viewModel.composeTagInlineTextContent = tagInlineContent
    }

    /**
     * 构建AnnotatedString标题（用于Compose）
     */
    fun buildAnnotatedTitle(
        title: String?,
        tag: String?,
        keyword: String? = null
    ): AnnotatedString {
        // The placeholder's alternate text "[title_tag]" is 11 characters and the 5sp space adds
        // one more, so a tagged title's own text starts at index 12.
        return buildAnnotatedString {
            if (!TextUtils.isEmpty(tag)) {
                appendInlineContent("TitleTag", "[title_tag]")
                withStyle(style = SpanStyle(fontSize = 5.sp)) {
                    append(" ")
                }
            }
            append(title.orEmpty())
            // 关键词高亮
            if (!TextUtils.isEmpty(keyword)) {
                // Only the first occurrence of the keyword is highlighted, and the match is
                // case-sensitive.
                val keywordStart = title?.indexOf(keyword!!) ?: -1
                if (keywordStart >= 0) {
                    // Example: title "new phone" with keyword "phone" gives index 4. With a tag
                    // this becomes 16, and the red span covers 16 until 21, after the 12-character
                    // prefix.
                    val adjustedStart = if (!TextUtils.isEmpty(tag)) {
                        // 跳过标签占位文本及其后的空格
                        keywordStart + 12
                    } else {
                        keywordStart
                    }
                    if (adjustedStart >= 0) {
                        addStyle(
                            style = SpanStyle(color = androidx.compose.ui.graphics.Color.Red),
                            start = adjustedStart,
                            end = adjustedStart + keyword?.length!!
                        )
                    }
                }
            }
        }
    }

    /**
     * 创建标签InlineContent Map（用于Compose显示）
     */
    fun createTagInlineContent(
        tag: String?,
        tagColor: String?,
        tagBackgroundColor: List<String>?,
        tagSize: Int
    ): Map<String, InlineTextContent>? {
        // Returns null, meaning no tag, when the tag, the text colour or the background list is
        // null or empty. Only the first background colour is used.
        if (tag.isNullOrEmpty() 
            || tagColor.isNullOrEmpty() 
            || tagBackgroundColor.isNullOrEmpty()) {
            return null
        }
        
        // 计算InlineContent的宽高
        val tagTextWidth = textWidthFactor * tag.length * tagSize
        val tagTotalWidth = dimenUnit * 4 + tagTextWidth
        val tagTotalHeight = 4 * dimenUnit + tagSize * dimenUnit
        
        // The key "TitleTag" must equal the id buildAnnotatedTitle passes to appendInlineContent
        // for the tag box to be placed at the placeholder.
        return mapOf(
            "TitleTag" to InlineTextContent(
                Placeholder(
                    width = toSpValue(tagTotalWidth).sp,
                    height = toSpValue(tagTotalHeight).sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                )
            ) {
                // The box fills the placeholder's size, is clipped to 2dp corners, and centres the
                // tag text drawn at scaledSp(tagSize).
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(2.dp))
                        .background(color =  hexToColor(tagBackgroundColor[0]))
                ) {
                    Text(
                        text = tag,
                        modifier = Modifier.align(Alignment.Center),
                        color = hexToColor(tagColor), 
                        fontSize = scaledSp(tagSize)
                    )
                }
            }
        )
    }

    /**
     * 获取标签文字大小
     */
    fun getTagTextSize(): Float {
        // The result is the pixel size of dimen x9 plus the current value of sTextSizeProgress.
        // The !! calls throw if the application instance or that value is null.
        var sp = BaseApplication.INSTANCE!!.resources.getDimensionPixelSize(R.dimen.x9).toFloat()
        sp += BaseApplication.sTextSizeProgress.value!!
        return sp
    }
}
