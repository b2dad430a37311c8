package cn.com.elrotor.mobile.baidumap

/** A fixed place of the location test page, saved as a located position would be. */
data class TestLocation(
    val city: String,
    val district: String,
    val address: String,
    val latitude: String,
    val longitude: String,
    val adCode: String
) {
    val country: String get() = "中国"

    /** The province named at the start of the address ("湖南省…" gives 湖南); a municipality is its own. */
    val province: String get() = if (address.contains("省")) address.substringBefore("省") else city
}
