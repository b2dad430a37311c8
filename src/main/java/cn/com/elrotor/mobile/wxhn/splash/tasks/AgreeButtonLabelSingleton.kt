/*
 * Supplies the agree button's label: a Text with 12 horizontal and 0 vertical padding through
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
 * description : 同意隐私协议按钮的文字
 */
object AgreeButtonLabelSingleton {

    /**
     * The RowScope receiver limits callers to row content; the body itself uses no RowScope
     * member.
     */
    @Composable
    fun RowScope.renderAgreeButtonLabel() {
        Text(
            text = "同意",
            modifier = Modifier.padding(horizontal = 12.dimenDp(), vertical = 0.dimenDp()),
            fontSize = 15.dimenSp()
        )
    }

}
