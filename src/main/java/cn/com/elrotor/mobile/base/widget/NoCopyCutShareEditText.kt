package cn.com.elrotor.mobile.base.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** An input whose text can't be copied, cut or shared from its selection menu. */
class NoCopyCutShareEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {
    override fun onTextContextMenuItem(id: Int): Boolean =
        if (id == android.R.id.copy || id == android.R.id.cut || id == android.R.id.shareText) false
        else super.onTextContextMenuItem(id)
}
