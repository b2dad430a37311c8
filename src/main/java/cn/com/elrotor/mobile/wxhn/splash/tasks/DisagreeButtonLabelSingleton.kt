/*
 * Supplies the disagree button's label: a Text with 17 horizontal and 0 vertical padding through
 * dimenDp, at font size 15 through dimenSp.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.dimen.dimenDp
import cn.com.elrotor.composebase.dimen.dimenSp

/**
 * description : 不同意隐私协议按钮的文字
 */
object DisagreeButtonLabelSingleton {

    /**
     * Horizontal padding is 17 here against 12 on the agree label, with the same size-15 text; the
     * RowScope receiver limits callers to row content.
     */
    @Composable
    fun RowScope.renderDisagreeButtonLabel() {
        Text(
            text = "不同意",
            modifier = Modifier.padding(horizontal = 17.dimenDp(), vertical = 0.dimenDp()),
            fontSize = 15.dimenSp()
        )
    }

}
