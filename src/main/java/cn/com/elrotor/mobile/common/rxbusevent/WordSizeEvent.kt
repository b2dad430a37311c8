package cn.com.elrotor.mobile.common.rxbusevent

/**
 * Posted on RxBus when the user picks another font size (SettingFontSizeActivity): wordSize is the
 * size index, 0 small, 1 normal, 2 large, 3 extra large.
 */
class WordSizeEvent(@JvmField val wordSize: Int)
